/*
 * Holds typed references to the views of the activity_create_fixture_v2 layout, so callers reach
 * them without their own findViewById calls. A binding is made only through bind, which both
 * inflate methods call after inflating the layout. bind looks up each required view in turn and
 * passes all of them to the private constructor. The constructor is reached only when every lookup
 * succeeded, so each public field of a finished binding refers to a real view. A layout lacking
 * any one of them makes bind throw instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.drareren.crickslab.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class CreateFixtureBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final ImageView btnToolbarBack;

  @NonNull
  public final ImageView btnToolbarRight;

  @NonNull
  public final TextView etStartDate;

  @NonNull
  public final TextView etgroundName;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrev;

  @NonNull
  public final ImageView ivStartDate;

  /**
   * ShapeableImageView is the Material library's ImageView subclass, so the layout element with
   * this id must be of that class for bind's cast to hold.
   */
  @NonNull
  public final ShapeableImageView ivTeamA;

  @NonNull
  public final ShapeableImageView ivTeamB;

  @NonNull
  public final TextView labelDesc;

  @NonNull
  public final TextView labelMatchOfficail;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final LinearLayout llBtnOfficials;

  @NonNull
  public final LinearLayout llMainView;

  @NonNull
  public final LinearLayout llMainView1;

  @NonNull
  public final LinearLayout llOfficials;

  @NonNull
  public final LinearLayout llStartDate;

  @NonNull
  public final LinearLayout llStartTimePeriod;

  @NonNull
  public final LinearLayout llTeamChooser;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final TextView selectRound;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Held as a LinearLayout despite its tv prefix, so TextView calls cannot be made on it directly.
   */
  @NonNull
  public final LinearLayout tvAddOfficialLable;

  @NonNull
  public final TextView tvAm1;

  @NonNull
  public final TextView tvInitialsA;

  @NonNull
  public final TextView tvInitialsB;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSelectDraw;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final TextView tvTeamA;

  @NonNull
  public final TextView tvTeamB;

  @NonNull
  public final TextView tvTimeZone;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Typed only as View, so any element class with this id satisfies bind.
   */
  @NonNull
  public final View v3;

  @NonNull
  public final View view;

  /**
   * Private so that only bind can build a binding; the arguments arrive in the order bind passes
   * them, which matches the field order above, and each is stored unchanged.
   */
  private CreateFixtureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView btnNo, @NonNull ImageView btnToolbarBack,
      @NonNull ImageView btnToolbarRight, @NonNull TextView etStartDate,
      @NonNull TextView etgroundName, @NonNull ImageView ivNext, @NonNull ImageView ivPrev,
      @NonNull ImageView ivStartDate, @NonNull ShapeableImageView ivTeamA,
      @NonNull ShapeableImageView ivTeamB, @NonNull TextView labelDesc,
      @NonNull TextView labelMatchOfficail, @NonNull TextView labelTitle,
      @NonNull LinearLayout llBtnOfficials, @NonNull LinearLayout llMainView,
      @NonNull LinearLayout llMainView1, @NonNull LinearLayout llOfficials,
      @NonNull LinearLayout llStartDate, @NonNull LinearLayout llStartTimePeriod,
      @NonNull LinearLayout llTeamChooser, @NonNull NestedScrollView nestedScrollView,
      @NonNull RelativeLayout rlLayout, @NonNull TextView selectRound, @NonNull Toolbar toolBar,
      @NonNull LinearLayout tvAddOfficialLable, @NonNull TextView tvAm1,
      @NonNull TextView tvInitialsA, @NonNull TextView tvInitialsB, @NonNull TextView tvSelect,
      @NonNull TextView tvSelectDraw, @NonNull TextView tvStartTime, @NonNull TextView tvSteps,
      @NonNull TextView tvTeamA, @NonNull TextView tvTeamB, @NonNull TextView tvTimeZone,
      @NonNull TextView tvToolbarTitle, @NonNull View v3, @NonNull View view) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnNo = btnNo;
    this.btnToolbarBack = btnToolbarBack;
    this.btnToolbarRight = btnToolbarRight;
    this.etStartDate = etStartDate;
    this.etgroundName = etgroundName;
    this.ivNext = ivNext;
    this.ivPrev = ivPrev;
    this.ivStartDate = ivStartDate;
    this.ivTeamA = ivTeamA;
    this.ivTeamB = ivTeamB;
    this.labelDesc = labelDesc;
    this.labelMatchOfficail = labelMatchOfficail;
    this.labelTitle = labelTitle;
    this.llBtnOfficials = llBtnOfficials;
    this.llMainView = llMainView;
    this.llMainView1 = llMainView1;
    this.llOfficials = llOfficials;
    this.llStartDate = llStartDate;
    this.llStartTimePeriod = llStartTimePeriod;
    this.llTeamChooser = llTeamChooser;
    this.nestedScrollView = nestedScrollView;
    this.rlLayout = rlLayout;
    this.selectRound = selectRound;
    this.toolBar = toolBar;
    this.tvAddOfficialLable = tvAddOfficialLable;
    this.tvAm1 = tvAm1;
    this.tvInitialsA = tvInitialsA;
    this.tvInitialsB = tvInitialsB;
    this.tvSelect = tvSelect;
    this.tvSelectDraw = tvSelectDraw;
    this.tvStartTime = tvStartTime;
    this.tvSteps = tvSteps;
    this.tvTeamA = tvTeamA;
    this.tvTeamB = tvTeamB;
    this.tvTimeZone = tvTimeZone;
    this.tvToolbarTitle = tvToolbarTitle;
    this.v3 = v3;
    this.view = view;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateFixtureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root is not attached, and any layout_ attributes on it that
    // need a parent's LayoutParams are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateFixtureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, because inflating
    // with attachment would return the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_create_fixture_v2, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateFixtureBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // break missingId leaves this labelled block at the first lookup that returns null, which
    // skips the constructor call and falls through to the exception below with id naming that
    // view.
    missingId: {
      id = R.id.bottomLayout;
      // findChildViewById searches the views under rootView, and null means none has this id.
      // Lookups run in a fixed order, so when several views are missing only the first one in this
      // order is reported.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottomLayout);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnNo;
      TextView btnNo = ViewBindings.findChildViewById(rootView, R.id.btnNo);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_toolbar_back;
      // The resource id uses underscores while the field uses camel case; the field name need not
      // match the id spelling.
      ImageView btnToolbarBack = ViewBindings.findChildViewById(rootView, R.id.btn_toolbar_back);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.btn_toolbar_right;
      ImageView btnToolbarRight = ViewBindings.findChildViewById(rootView, R.id.btn_toolbar_right);
      if (btnToolbarRight == null) {
        break missingId;
      }

      id = R.id.etStartDate;
      TextView etStartDate = ViewBindings.findChildViewById(rootView, R.id.etStartDate);
      if (etStartDate == null) {
        break missingId;
      }

      id = R.id.etgroundName;
      TextView etgroundName = ViewBindings.findChildViewById(rootView, R.id.etgroundName);
      if (etgroundName == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, R.id.ivNext);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPrev;
      ImageView ivPrev = ViewBindings.findChildViewById(rootView, R.id.ivPrev);
      if (ivPrev == null) {
        break missingId;
      }

      id = R.id.iv_start_date;
      ImageView ivStartDate = ViewBindings.findChildViewById(rootView, R.id.iv_start_date);
      if (ivStartDate == null) {
        break missingId;
      }

      id = R.id.ivTeamA;
      // The lookup is generic and its result is cast to the declared type, so a view with this id
      // but an unrelated class fails with ClassCastException rather than the missing-view message.
      ShapeableImageView ivTeamA = ViewBindings.findChildViewById(rootView, R.id.ivTeamA);
      if (ivTeamA == null) {
        break missingId;
      }

      id = R.id.ivTeamB;
      ShapeableImageView ivTeamB = ViewBindings.findChildViewById(rootView, R.id.ivTeamB);
      if (ivTeamB == null) {
        break missingId;
      }

      id = R.id.labelDesc;
      TextView labelDesc = ViewBindings.findChildViewById(rootView, R.id.labelDesc);
      if (labelDesc == null) {
        break missingId;
      }

      id = R.id.labelMatchOfficail;
      TextView labelMatchOfficail = ViewBindings.findChildViewById(rootView, R.id.labelMatchOfficail);
      if (labelMatchOfficail == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, R.id.labelTitle);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.llBtnOfficials;
      LinearLayout llBtnOfficials = ViewBindings.findChildViewById(rootView, R.id.llBtnOfficials);
      if (llBtnOfficials == null) {
        break missingId;
      }

      id = R.id.llMainView;
      LinearLayout llMainView = ViewBindings.findChildViewById(rootView, R.id.llMainView);
      if (llMainView == null) {
        break missingId;
      }

      id = R.id.llMainView1;
      LinearLayout llMainView1 = ViewBindings.findChildViewById(rootView, R.id.llMainView1);
      if (llMainView1 == null) {
        break missingId;
      }

      id = R.id.ll_officials;
      LinearLayout llOfficials = ViewBindings.findChildViewById(rootView, R.id.ll_officials);
      if (llOfficials == null) {
        break missingId;
      }

      id = R.id.ll_start_date;
      LinearLayout llStartDate = ViewBindings.findChildViewById(rootView, R.id.ll_start_date);
      if (llStartDate == null) {
        break missingId;
      }

      id = R.id.ll_start_time_period;
      LinearLayout llStartTimePeriod = ViewBindings.findChildViewById(rootView, R.id.ll_start_time_period);
      if (llStartTimePeriod == null) {
        break missingId;
      }

      id = R.id.llTeamChooser;
      LinearLayout llTeamChooser = ViewBindings.findChildViewById(rootView, R.id.llTeamChooser);
      if (llTeamChooser == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, R.id.nested_scroll_view);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rlLayout;
      RelativeLayout rlLayout = ViewBindings.findChildViewById(rootView, R.id.rlLayout);
      if (rlLayout == null) {
        break missingId;
      }

      id = R.id.selectRound;
      TextView selectRound = ViewBindings.findChildViewById(rootView, R.id.selectRound);
      if (selectRound == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // This is the androidx Toolbar, so the layout element must be that class, not the framework
      // Toolbar.
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, R.id.toolBar);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_add_official_lable;
      // Looked up as a LinearLayout, so the layout element with this id must be one.
      LinearLayout tvAddOfficialLable = ViewBindings.findChildViewById(rootView, R.id.tv_add_official_lable);
      if (tvAddOfficialLable == null) {
        break missingId;
      }

      id = R.id.tv_am1;
      TextView tvAm1 = ViewBindings.findChildViewById(rootView, R.id.tv_am1);
      if (tvAm1 == null) {
        break missingId;
      }

      id = R.id.tvInitialsA;
      TextView tvInitialsA = ViewBindings.findChildViewById(rootView, R.id.tvInitialsA);
      if (tvInitialsA == null) {
        break missingId;
      }

      id = R.id.tvInitialsB;
      TextView tvInitialsB = ViewBindings.findChildViewById(rootView, R.id.tvInitialsB);
      if (tvInitialsB == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, R.id.tvSelect);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvSelectDraw;
      TextView tvSelectDraw = ViewBindings.findChildViewById(rootView, R.id.tvSelectDraw);
      if (tvSelectDraw == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, R.id.tvStartTime);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvSteps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, R.id.tvSteps);
      if (tvSteps == null) {
        break missingId;
      }

      id = R.id.tvTeamA;
      TextView tvTeamA = ViewBindings.findChildViewById(rootView, R.id.tvTeamA);
      if (tvTeamA == null) {
        break missingId;
      }

      id = R.id.tvTeamB;
      TextView tvTeamB = ViewBindings.findChildViewById(rootView, R.id.tvTeamB);
      if (tvTeamB == null) {
        break missingId;
      }

      id = R.id.tv_time_zone;
      TextView tvTimeZone = ViewBindings.findChildViewById(rootView, R.id.tv_time_zone);
      if (tvTimeZone == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, R.id.tv_toolbar_title);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.v3;
      // Any view class passes this lookup, because the variable is typed only as View; only
      // absence fails it.
      View v3 = ViewBindings.findChildViewById(rootView, R.id.v3);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view == null) {
        break missingId;
      }

      // Reached only when all 39 lookups succeeded. rootView is cast here, so a root that is not a
      // ConstraintLayout fails with ClassCastException.
      return new CreateFixtureBinding((ConstraintLayout) rootView, bottomLayout, btnNo,
          btnToolbarBack, btnToolbarRight, etStartDate, etgroundName, ivNext, ivPrev, ivStartDate,
          ivTeamA, ivTeamB, labelDesc, labelMatchOfficail, labelTitle, llBtnOfficials, llMainView,
          llMainView1, llOfficials, llStartDate, llStartTimePeriod, llTeamChooser, nestedScrollView,
          rlLayout, selectRound, toolBar, tvAddOfficialLable, tvAm1, tvInitialsA, tvInitialsB,
          tvSelect, tvSelectDraw, tvStartTime, tvSteps, tvTeamA, tvTeamB, tvTimeZone, tvToolbarTitle,
          v3, view);
    }
    // getResourceName turns the numeric id into its full resource name, in package:type/entry
    // form, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view fails here during bind rather than leaving a null in a field that is
    // marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
