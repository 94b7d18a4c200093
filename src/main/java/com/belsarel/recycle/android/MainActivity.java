/*
 * Hosts five tab fragments in one container and switches between them from a bottom radio group.
 * onCreate binds the views, builds the fragments array and adds only the home fragment. Later
 * selections hide the current fragment and then add or show the chosen one, with mIndex tracking
 * which is shown. On destroy the array is emptied and the activity is passed to LeakCanary's
 * watcher.
 */
package com.belsarel.recycle.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.leakcanary.RefWatcher;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.main.BusinessFragment;
import com.belsarel.recycle.android.main.HomeFragment;
import com.belsarel.recycle.android.main.MineFragment;
import com.belsarel.recycle.android.main.OrderV2Fragment;
import com.belsarel.recycle.android.main.WalletFragment;

@Deprecated
public class MainActivity extends BaseActivity {

    /**
     * The order matches the indices used by handleBottomBar: home, order, business, wallet, mine.
     */
    Fragment[] fragments;

    @BindView(R.id.main_view_pager)
    FrameLayout mainViewPager;

    @BindView(R.id.bottom_bar_rd_home)
    RadioButton bottomBarRdHome;

    @BindView(R.id.bottom_bar_rd_order)
    RadioButton bottomBarRdOrder;

    @BindView(R.id.bottom_bar_rd_kuaisong)
    RadioButton bottomBarRdKuaisong;

    @BindView(R.id.bottom_bar_rd_shopcar)
    RadioButton bottomBarRdShopcar;

    @BindView(R.id.bottom_bar_rd_me)
    RadioButton bottomBarRdMe;

    @BindView(R.id.bottom_bar_radio_group)
    RadioGroup bottomBarRadioGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(MainActivity.this);

        initFragment();
        handleBottomBar();
    }

    /**
     * 创建各个fragment并添加首页
     */
    private void initFragment() {
        HomeFragment homeFragment = new HomeFragment();
        OrderV2Fragment orderFragment = new OrderV2Fragment();
        BusinessFragment businessFragment = new BusinessFragment();
        WalletFragment walletFragment = new WalletFragment();
        MineFragment mineFragment = new MineFragment();
        fragments = new Fragment[]{homeFragment, orderFragment, businessFragment, walletFragment, mineFragment};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // executePendingTransactions runs the add at once. Since mIndex starts at 0, the following
        // setIndexSelected(0) returns immediately, so the add alone makes home visible.
        if (!homeFragment.isAdded()) {
            transaction.add(R.id.main_view_pager, homeFragment);
            transaction.commit();
            getSupportFragmentManager().executePendingTransactions();
            setIndexSelected(0);
        }
    }

    /**
     * Index into fragments of the fragment now shown; it starts at 0, the home fragment.
     */
    private int mIndex;

    /**
     * @param index 要显示的Fragment下标
     */
    private void setIndexSelected(int index) {

        // Selecting the tab that is already shown does nothing, so the same fragment is never
        // hidden and then shown again.
        if (mIndex == index) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // hide
        ft.hide(fragments[mIndex]);
        // show or add
        if (!fragments[index].isAdded()) {
            // Fragments other than home are added only on their first selection and are just shown
            // after that.
            ft.add(R.id.main_view_pager, fragments[index]).show(fragments[index]);
        } else {
            if (index == 1) {
                ft.show(fragments[index]);
            } else {
                ft.show(fragments[index]);
            }
        }
        ft.commit();
        // Runs the transaction now, so mIndex changes only after the switch has taken effect.
        getSupportFragmentManager().executePendingTransactions();
        mIndex = index;

    }


    /**
     * @description 处理底部菜单
     */
    private void handleBottomBar() {

        bottomBarRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each radio id maps to its slot in fragments; any other id falls back to home.
                switch (checkedId) {
                    case R.id.bottom_bar_rd_home:
                        setIndexSelected(0);
                        break;
                    case R.id.bottom_bar_rd_order:
                        setIndexSelected(1);
                        break;
                    case R.id.bottom_bar_rd_kuaisong:
                        setIndexSelected(2);
                        break;
                    case R.id.bottom_bar_rd_shopcar:
                        setIndexSelected(3);
                        break;
                    case R.id.bottom_bar_rd_me:
                        setIndexSelected(4);
                        break;
                    default:
                        setIndexSelected(0);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replacing the array drops the references to the fragments before the activity is
        // watched.
        fragments = new Fragment[0];
        // Watching right after onDestroy lets LeakCanary report this activity if it is still
        // reachable later.
        RefWatcher refWatcher = App.getRefWatcher(this);
        refWatcher.watch(this);
    }
}
