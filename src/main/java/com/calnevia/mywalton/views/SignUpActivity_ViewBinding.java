/*
 * Connects SignUpActivity's sign-up button. It looks the button up in the source view, casts it
 * into target.btnSignUp, and routes its clicks through ButterKnife's debouncing listener to
 * signUp. unbind reverses this and may run only once.
 */
package com.calnevia.mywalton.views;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevia.mywalton.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View btnSignUpView;

  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Uses the activity's window decor view as the root in which to search for the button.
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnSignup, "field 'btnSignUp' and method 'signUp'");
    target.btnSignUp = Utils.castView(view, R.id.btnSignup, "field 'btnSignUp'", Button.class);
    btnSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.signUp(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSignUp = null;

    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
  }
}
