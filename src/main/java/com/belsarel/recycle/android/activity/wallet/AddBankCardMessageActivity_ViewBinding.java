/*
 * Connects AddBankCardMessageActivity to its layout. The constructor looks up seven views by id
 * into the activity's fields, and three of them also get click listeners that all forward to the
 * activity's single onClick, which tells them apart by view id. This object keeps the three
 * clickable views in its own fields so that unbind can detach their listeners after nulling the
 * activity's fields. The one-argument constructor uses the activity window's decor view as the
 * lookup root.
 */
package com.belsarel.recycle.android.activity.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class AddBankCardMessageActivity_ViewBinding implements Unbinder {
  private AddBankCardMessageActivity target;

  /**
   * These views are kept only so unbind can remove their listeners, because the activity's fields
   * are already nulled by then.
   */
  private View btnNextView;
  private View tvBankNameView;
  private View imgAddBankView;

  public AddBankCardMessageActivity_ViewBinding(AddBankCardMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBankCardMessageActivity_ViewBinding(final AddBankCardMessageActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etBankCard = Utils.findRequiredViewAsType(source, R.id.et_bank_card, "field 'etBankCard'", EditText.class);
    // Splitting the lookup into findRequiredView and castView keeps the raw view for storing and
    // for the listener, and a view of the wrong type fails in castView with the field's name.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // has run the step it posts after each accepted click, so a rapid double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName' and method 'onClick'");
    target.tvBankName = Utils.castView(view, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    tvBankNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_addBank, "field 'mImgAddBank' and method 'onClick'");
    target.mImgAddBank = Utils.castView(view, R.id.img_addBank, "field 'mImgAddBank'", ImageView.class);
    imgAddBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.ErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    AddBankCardMessageActivity target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.tvName = null;
    target.etBankCard = null;
    target.btnNext = null;
    target.tvBankName = null;
    target.mImgAddBank = null;
    target.mErrorPageView = null;

    // The listeners are removed because each one captures the activity, and the views would
    // otherwise keep a reference to it.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvBankNameView.setOnClickListener(null);
    tvBankNameView = null;
    imgAddBankView.setOnClickListener(null);
    imgAddBankView = null;
  }
}
