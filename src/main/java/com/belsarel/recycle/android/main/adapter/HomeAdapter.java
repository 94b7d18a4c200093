/*
 * Renders the home screen as a list of mixed sections, choosing each row's layout from the soft
 * value of the bean at that position. The constructor copies those values, as strings, into
 * list_code. getItemViewType turns a code into a view type and caches it in mapViewType.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder casts the bean at that
 * position for it. Banner rows share the bannerView and mBannerList fields with the adapter, so
 * stopBannerView pauses whichever banner view was created last.
 */
package com.belsarel.recycle.android.main.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.RecyclingGuideActivity;
import com.belsarel.recycle.android.activity.StoreMessageActivity;
import com.belsarel.recycle.android.activity.business.BusinessEnterActivity;
import com.belsarel.recycle.android.activity.evaluate.WriteEvaluateActivity;
import com.belsarel.recycle.android.main.bean.HomeBean;
import com.belsarel.recycle.android.modules.net.bannerView.BannerView;
import com.belsarel.recycle.android.modules.net.bannerView.holder.BannerHolderCreator;
import com.belsarel.recycle.android.modules.net.bannerView.holder.BannerViewHolder;
import com.belsarel.recycle.android.utils.GlideUtils;
import com.belsarel.recycle.android.widget.JHSDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {

    /**
     * View type ids returned by getItemViewType; they differ from the soft codes that select them,
     * e.g. code "2" selects ViewType_Business (3) and code "4" selects ViewType_SplitAutoV1 (2).
     */
    private static final int ViewType_Placeholder = 0;
    private static final int ViewType_ImagesV1 = 1;
    private static final int ViewType_SplitAutoV1 = 2;
    private static final int ViewType_Business= 3;
    private static final int ViewType_categoryAndBrands = 4;
    /**
     * Assigned in every ImagesV1Holder constructor, so it refers to the most recently created
     * banner row; stopBannerView and releaseBanner act on that one view.
     */
    BannerView bannerView;
    Context context;
    List<Object> list;
    private String city;
    /**
     * Cache from position to view type, filled by getItemViewType; only the constructor clears it,
     * so a position keeps the first type computed for it.
     */
    private HashMap<Integer,Integer> mapViewType = new HashMap<>();
    /**
     * Image paths of the banner being bound, refilled by ImagesV1Holder.setData and read by page
     * index in MyBannerViewHolder.onBind.
     */
    private List<String> mBannerList = new ArrayList<>();
    /**
     * Soft codes in list order; only the four bean types checked in the constructor add an entry,
     * so list_code lines up with list only while every element is one of them.
     */
    List<String> list_code = new ArrayList<>();

    public HomeAdapter(Context context,List<Object> list, String city) {
        this.context=context;
        this.list= list;
        this.city = city;
        // A null or empty list leaves list_code empty.
        if (list!=null && list.size()>0) {
            try {
                for (int i = 0; i < list.size(); i++) {
                    Object object = list.get(i);
                    // Each bean's soft value is stored as its string form, e.g. a soft value of 1
                    // becomes "1", which getItemViewType then matches.
                    if (object instanceof HomeBean.DataBean.BannersBean) {
                        HomeBean.DataBean.BannersBean bannersBean = (HomeBean.DataBean.BannersBean) object;
                        list_code.add(bannersBean.getSoft()+"");
                    } else if (object instanceof HomeBean.DataBean.CategoryAndBrandsBean) {
                        HomeBean.DataBean.CategoryAndBrandsBean categoryAndBrandsBean = (HomeBean.DataBean.CategoryAndBrandsBean) object;
                        list_code.add(categoryAndBrandsBean.getSoft()+"");
                    } else if (object instanceof HomeBean.DataBean.CategorysBean) {
                        HomeBean.DataBean.CategorysBean categorysBean = (HomeBean.DataBean.CategorysBean) object;
                        list_code.add(categorysBean.getSoft()+"");
                    } else if (object instanceof HomeBean.DataBean.CheckInBean) {
                        HomeBean.DataBean.CheckInBean checkInBean = (HomeBean.DataBean.CheckInBean) object;
                        list_code.add(checkInBean.getSoft()+"");
                    }
                }
            }catch (Exception e) {
                // An exception stops the loop, keeping only the codes added before it.
                e.printStackTrace();
            }
        }
        mapViewType.clear();
    }

    /**
     * The banner and store click listeners read this field when they fire, so a new city applies
     * to rows already bound without rebinding them.
     */
    public void setCity(String city) {
        this.city = city;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type has its own layout and holder; any other value returns null.
        switch (viewType){
            case ViewType_Placeholder:
                return new PlaceHolder(View.inflate(context,R.layout.placeholder_home_item,null));
            case ViewType_ImagesV1:
                return new ImagesV1Holder(View.inflate(context,R.layout.imagesv1_home_item,null));
            case ViewType_SplitAutoV1:
                return new SplitAutoV1Holder(View.inflate(context,R.layout.splitautov1_home_item,null));
            case ViewType_Business:
                return new BusinessHolder(View.inflate(context,R.layout.business_home_item,null));
            case ViewType_categoryAndBrands:
                return new CategoryAndBrandsHolder(View.inflate(context,R.layout.categoryandbrands_home_item,null));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // A cached type is returned without looking at list_code again.
        Integer integer = mapViewType.get(position);
        if (integer!=null) return integer;
        // A position past the end of list_code throws inside this try and, like an unknown code,
        // drops through to the default below.
        try {
            // Codes map as "0" to Placeholder, "1" to ImagesV1, "2" to Business, "3" to
            // categoryAndBrands and "4" to SplitAutoV1; e.g. list_code ["1","3"] gives types 1 and
            // 4 for positions 0 and 1.
            if (list != null  && list_code!=null  && list_code.size()>0) {
                int viewType = -1;
                switch (list_code.get(position)){
                    case "0":viewType = 0;break;
                    case "1":viewType = 1;break;
                    case "2":viewType = 2;break;
                    case "3":viewType = 3;break;
                    case "4":viewType = 4;break;
                }
                if (viewType==0) {
                    mapViewType.put(position,ViewType_Placeholder);
                    return ViewType_Placeholder;    //占位
                }else if (viewType==1) {
                    mapViewType.put(position,ViewType_ImagesV1);    //轮播图
                    return ViewType_ImagesV1;
                }else if (viewType==2) {
                    mapViewType.put(position,ViewType_Business);
                    return ViewType_Business;       //业务
                }else if  (viewType==3) {
                    mapViewType.put(position,ViewType_categoryAndBrands);
                    return ViewType_categoryAndBrands;
                }else if  (viewType==4) {
                    mapViewType.put(position,ViewType_SplitAutoV1);
                    return ViewType_SplitAutoV1;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // RecyclerView.Adapter's default type is 0, so an unmatched position renders as the empty
        // placeholder, and that result is cached like the others.
        Integer itemViewType = super.getItemViewType(position);
        mapViewType.put(position,itemViewType);
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from the same cache used when the holder was created, so the cast matches
        // the holder; the element at the position must be the bean class each case casts to, or
        // the cast throws.
        int viewType = getItemViewType(position);
        switch (viewType){
            case ViewType_Placeholder:
                    ((PlaceHolder)holder).setData();
                break;
            case ViewType_ImagesV1:
                ((ImagesV1Holder)holder).setData((HomeBean.DataBean.BannersBean)list.get(position));
                break;
            case ViewType_SplitAutoV1:
                ((SplitAutoV1Holder)holder).setData();
                break;
            case ViewType_Business:
                ((BusinessHolder)holder).setData((HomeBean.DataBean.CheckInBean)list.get(position));
                break;
            case ViewType_categoryAndBrands:
                ((CategoryAndBrandsHolder)holder).setData((HomeBean.DataBean.CategoryAndBrandsBean)list.get(position),position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (list!=null && list.size()>0) return list.size();
        return 0;
    }

    //Banner的holder
    public class MyBannerViewHolder implements BannerViewHolder<String> {
        /**
         * Holds the single image view made in createView; onBind loads into it.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.home_banner_item,null);
            mImageView = (ImageView) view.findViewById(R.id.product_banner_banner_image);
            return view;
        }

        /**
         * Loads the URL stored in mBannerList at the page position and ignores the path argument,
         * so mBannerList must still hold this banner's paths when pages bind.
         */
        @Override
        public void onBind(Context context, int position, String path) {
            // 数据绑定
            GlideUtils.load(context, mBannerList.get(position),mImageView);
        }
    }
    //placeHolder
    private class PlaceHolder extends RecyclerView.ViewHolder {
        public PlaceHolder(View itemView) {
            super(itemView);
        }
        public void setData(){
        }
    }
    //ImagesV1Holder
    private class ImagesV1Holder extends RecyclerView.ViewHolder {
        /**
         * Also stores the banner view in the adapter's bannerView field, replacing any earlier
         * one.
         */
        public ImagesV1Holder(View itemView) {
            super(itemView);
            bannerView = (BannerView) itemView.findViewById(R.id.banner_home_item);
        }
        public void setData(final HomeBean.DataBean.BannersBean banners){
            // Only an isEnabled value of 1 shows the banner; any other value hides the whole view.
            if (banners.getIsEnabled()==1) {
                bannerView.setVisibility(View.VISIBLE);
                // Rebuilt on each bind from the bean's items; a banner with no items gives an
                // empty page list.
                mBannerList.clear();
                List<HomeBean.DataBean.BannersBean.ItemsBeanX> itemsBeanXES = banners.getItems();
                if (itemsBeanXES!=null && itemsBeanXES.size()>0) {
                    for (int i = 0; i < itemsBeanXES.size(); i++) {
                        String path = itemsBeanXES.get(i).getImagePath();
                        mBannerList.add(path);
                    }
                }
                // Page change listeners left on the pager by an earlier bind are cleared before
                // the new pages are set.
                releaseBanner();
                if (mBannerList!=null) {
                    bannerView.setPages(mBannerList, new BannerHolderCreator() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new MyBannerViewHolder();
                        }
                    });
                }
                // The click reads the bean captured at bind time, using the page index to pick the
                // item whose banner type and URL are handed to JHSDataUtils with the current city.
                bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int pos) {
                        List<HomeBean.DataBean.BannersBean.ItemsBeanX> items = banners.getItems();
                        if (items!=null && items.size()>0) {
                            int bannerType = items.get(pos).getBannerType();
                            String bannerUrl = items.get(pos).getBannerUrl();
                            JHSDataUtils.handleBannerType(context, bannerType,bannerUrl,city);
                        }
                    }
                });
                // 开始轮播
                bannerView.start();
            }else {
                bannerView.setVisibility(View.GONE);
            }
        }
    }
    //SplitAutoV1Holder
    private class SplitAutoV1Holder extends RecyclerView.ViewHolder {
        RecyclerView splitautov1_recycle;

        public SplitAutoV1Holder(View itemView) {
            super(itemView);
            splitautov1_recycle = (RecyclerView) itemView.findViewById(R.id.recycle_splitautov1_home);
        }

        public void setData(){
        }

    }
    //BusinessHolder
    private class BusinessHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_business_item;
        ImageView img_business ;
        RelativeLayout store_business_item;

        BusinessHolder(View itemView) {
            super(itemView);
            img_business= (ImageView) itemView.findViewById(R.id.img_business_item);
            rl_business_item = (RelativeLayout) itemView.findViewById(R.id.recycle_business_item);
            store_business_item = (RelativeLayout)itemView.findViewById(R.id.store_business_item);
        }

        /**
         * The image loads only when the bean is non-null and enabled; the three click listeners
         * are set in every case, opening the business entry, recycling guide and store message
         * screens.
         */
        public void setData(final HomeBean.DataBean.CheckInBean checkIn){
            if (checkIn!=null) {
                if (checkIn.getIsEnabled()==1) {
                    String url = checkIn.getUrl();
                    GlideUtils.load(context,url,img_business);
                }
            }
            img_business.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusinessEnterActivity.start(context);
                }
            });
            rl_business_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecyclingGuideActivity.start(context);
                }
            });
            store_business_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreMessageActivity.start(context,city);
                }
            });
        }

    }
    //CategoryAndBrandsHolder
    private class CategoryAndBrandsHolder extends RecyclerView.ViewHolder {
        RecyclerView brands_recycle;

        public CategoryAndBrandsHolder(View itemView) {
            super(itemView);
            brands_recycle = (RecyclerView) itemView.findViewById(R.id.recycle_brands_item);
        }

        public void setData(final HomeBean.DataBean.CategoryAndBrandsBean categotyAndBrands, final int pos) {
            // When the bean is null, disabled or has no items, the row is left without brands: a
            // reused holder drops its earlier adapter first.
            brands_recycle.setAdapter(null);
            if (categotyAndBrands != null && categotyAndBrands.getIsEnabled()==1) {
                final List<HomeBean.DataBean.CategoryAndBrandsBean.ItemsBean> items = categotyAndBrands.getItems();
                if (items!=null && items.size()>0) {
                    // Two-column grid with vertical scrolling turned off, so the brand items don't
                    // scroll on their own inside the home list.
                    brands_recycle.setLayoutManager(new GridLayoutManager(context, 2){
                        @Override
                        public boolean canScrollHorizontally() {
                            return super.canScrollHorizontally();
                        }
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    CategotyAndBrandsDataAdapter adapter = new CategotyAndBrandsDataAdapter(R.layout.data_hotrecycle_home_item, items);
                    brands_recycle.setAdapter(adapter);
                    // The click position indexes the items list captured when this row was bound,
                    // giving the brand id passed to WriteEvaluateActivity.
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
                            HomeBean.DataBean.CategoryAndBrandsBean.ItemsBean itemsBean = items.get(position);
                            int brandId = itemsBean.getBrandId();
                            WriteEvaluateActivity.start(context,brandId);
                        }
                    });
                }
            }
        }
    }
    //停止轮播
    public  void  stopBannerView(){
        // Pauses only the banner held in bannerView; before any banner row exists nothing happens.
        if (bannerView!=null) {
            bannerView.pause();
        }
    }

    private void releaseBanner() {
        if (bannerView!=null) {
            bannerView.getViewPager().clearOnPageChangeListeners();
        }
    }

}
