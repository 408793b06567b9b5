/*
 * Connects ForgotPassswordActivity's annotated fields and click method to its views for
 * ButterKnife.bind. The constructor looks up btnSend and etPhoneNo in the source view, stores them
 * on the target, and sends btnSend clicks through a DebouncingOnClickListener to sendtoserver.
 * unbind clears those fields and the listener, and it may run only once.
 */
package com.calnevia.mywalton.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevia.mywalton.R;

public class ForgotPassswordActivity_ViewBinding implements Unbinder {
  private ForgotPassswordActivity target;

  private View btnSendView;

  @UiThread
  public ForgotPassswordActivity_ViewBinding(ForgotPassswordActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPassswordActivity_ViewBinding(final ForgotPassswordActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is missing; the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'sendtoserver'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    btnSendView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendtoserver(clicked);
      }
    });
    target.etPhoneNo = Utils.findRequiredViewAsType(source, R.id.etPhoneNo, "field 'etPhoneNo'", EditText.class);
  }

  @Override
  public void unbind() {
    ForgotPassswordActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSend = null;
    target.etPhoneNo = null;

    // Drops the click listener so the view no longer calls into the activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
