package fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.View;

import shadow.ShadowDelegate;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives elevation and translationZ of the button view r for each state. Several base hooks are
 * left empty here.
 */
public class ElevatedFabImpl extends d_2 {

  /**
   * The outcome must match q(): the rect is zeroed exactly when q() returns false.
   */
  @Override
  public void f(Rect rect) {
    if (((FloatingActionButton.b_2)s).this$0.r)
      super.f(rect);

    else if (!s()) {
      int padding = (Math.round(MIN_TOUCH_TARGET_DP * this.r.getResources().getDisplayMetrics().density) - this.r.getSizeDimension()) / 2;
      rect.set(padding, padding, padding, padding);
    } else {
      rect.set(0, 0, 0, 0);
    }
  }

  @Override
  public boolean q() {
 
    // True in exactly the cases where f does not zero the rect. Change both together.
    return ((FloatingActionButton.b_2)s).this$0.r || !s();
  }

  public ElevatedFabImpl(FloatingActionButton view, ShadowDelegate shadowDelegate) {
    super(view, shadowDelegate);
  }

  @Override
  public float e() {
    return r.getElevation();
  }

  @Override
  public void i() {

  }

  @Override
  public void j() {
    u();
    // always ends in a NullPointerException
    throw null;
  }

  @Override
  public void k(int[] stateSet) {
    // On API 21, l installs no StateListAnimator, so this sets the values directly. Pressed takes
    // priority over focused or hovered.
    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP) {
      if (r.isEnabled()) {
        this.r.setElevation(this.d);
        if (this.r.isPressed()) {
          this.r.setTranslationZ(this.f);
        } else if (this.r.isFocused() || this.r.isHovered()) {
          this.r.setTranslationZ(e_4);
        } else {
          this.r.setTranslationZ(0f);
        }
      } else {
        // A disabled button gets no elevation and no translationZ.
        this.r.setElevation(0f);
        this.r.setTranslationZ(0f);
      }
    }
  }

  @Override
  public void l(final float elevation, final float hoveredFocusedTranslationZ, final float pressedTranslationZ) {
    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP) {
      this.r.refreshDrawableState();
    } else {
      StateListAnimator stateListAnimator = new StateListAnimator();
      
      // StateListAnimator uses the first spec whose state set matches, so z must stay ahead of
      // A..C, and D ahead of E.
      stateListAnimator.addState(d_2.z, createStateAnimator(elevation, pressedTranslationZ));
      stateListAnimator.addState(d_2.A, createStateAnimator(elevation, hoveredFocusedTranslationZ));
      stateListAnimator.addState(d_2.B, createStateAnimator(elevation, hoveredFocusedTranslationZ));
      stateListAnimator.addState(d_2.C, createStateAnimator(elevation, hoveredFocusedTranslationZ));
     
      AnimatorSet set = new AnimatorSet();
      List<Animator> animatorList = new ArrayList<>();
      animatorList.add(ObjectAnimator.ofFloat(this.r, "elevation", elevation).setDuration(0));
      // On API 22–24 there is an extra 100 ms step that holds translationZ at its current value
      // before it drops to 0.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1 && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N) {
        animatorList.add(ObjectAnimator.ofFloat(this.r, View.TRANSLATION_Z, this.r.getTranslationZ()).setDuration(100));
      }
      animatorList.add(ObjectAnimator.ofFloat(this.r, View.TRANSLATION_Z, 0f).setDuration(100));
      // The elevation jumps at once (0 ms), then translationZ moves to 0 over 100 ms.
      set.playSequentially(animatorList.toArray(new Animator[0]));
      set.setInterpolator(d_2.y);
      stateListAnimator.addState(d_2.D, set);
     
      stateListAnimator.addState(d_2.E, createStateAnimator(0f, 0f));
      this.r.setStateListAnimator(stateListAnimator);
    }
    if (q()) {
      u();
      // always ends in a NullPointerException
      throw null;
    }
  }

  @Override
  public void p(ColorStateList backgroundTint) {

  }

  @Override
  public void t() {

  }

  /**
   * Elevation jumps immediately while translationZ animates over 100 ms, both starting together.
   */
  public final Animator createStateAnimator(float elevation, float translationZ) {
    AnimatorSet set = new AnimatorSet();
    set
        .play(ObjectAnimator.ofFloat(this.r, "elevation", elevation).setDuration(0))
        .with(ObjectAnimator.ofFloat(this.r, View.TRANSLATION_Z, translationZ).setDuration(100));

    set.setInterpolator(d_2.y);
    return set;
  }
}
