package fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.View;

import com.google.android.material.shadow.ShadowViewDelegate;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives elevation and translationZ of the button view for each state. Several base hooks are
 * left empty here.
 */
public class ElevatedFabImpl extends FloatingActionButtonImpl {

  /**
   * The outcome must match shouldAddPadding(): the rect is zeroed exactly when it returns false.
   */
  @Override
  public void getPadding(Rect rect) {
    if (shadowViewDelegate.isCompatPaddingEnabled())
      super.getPadding(rect);

    else if (!shouldExpandBoundsForA11y()) {
      int padding = (Math.round(MIN_TOUCH_TARGET_DP * this.view.getResources().getDisplayMetrics().density) - this.view.getSizeDimension()) / 2;
      rect.set(padding, padding, padding, padding);
    } else {
      rect.set(0, 0, 0, 0);
    }
  }

  @Override
  public boolean shouldAddPadding() {
 
    // True in exactly the cases where getPadding does not zero the rect. Change both together.
    return shadowViewDelegate.isCompatPaddingEnabled() || !shouldExpandBoundsForA11y();
  }

  public ElevatedFabImpl(FloatingActionButton view, ShadowViewDelegate shadowViewDelegate) {
    super(view, shadowViewDelegate);
  }

  @Override
  public float getElevation() {
    return view.getElevation();
  }

  @Override
  public void i() {

  }

  @Override
  public void onCompatShadowChanged() {
    updatePadding();
    // always ends in a NullPointerException
    throw null;
  }

  @Override
  public void onDrawableStateChanged(int[] stateSet) {
    // On API 21, onElevationsChanged installs no StateListAnimator, so this sets the values directly. Pressed takes
    // priority over focused or hovered.
    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP) {
      if (view.isEnabled()) {
        this.view.setElevation(this.elevation);
        if (this.view.isPressed()) {
          this.view.setTranslationZ(this.pressedTranslationZ);
        } else if (this.view.isFocused() || this.view.isHovered()) {
          this.view.setTranslationZ(hoveredFocusedTranslationZ);
        } else {
          this.view.setTranslationZ(0f);
        }
      } else {
        // A disabled button gets no elevation and no translationZ.
        this.view.setElevation(0f);
        this.view.setTranslationZ(0f);
      }
    }
  }

  @Override
  public void onElevationsChanged(final float elevation, final float hoveredFocusedTranslationZ, final float pressedTranslationZ) {
    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP) {
      this.view.refreshDrawableState();
    } else {
      StateListAnimator stateListAnimator = new StateListAnimator();
      
      // StateListAnimator uses the first spec whose state set matches, so pressed must stay ahead
      // of hovered and focused, and enabled ahead of the empty set.
      stateListAnimator.addState(PRESSED_ENABLED_STATE_SET, createStateAnimator(elevation, pressedTranslationZ));
      stateListAnimator.addState(HOVERED_FOCUSED_ENABLED_STATE_SET, createStateAnimator(elevation, hoveredFocusedTranslationZ));
      stateListAnimator.addState(FOCUSED_ENABLED_STATE_SET, createStateAnimator(elevation, hoveredFocusedTranslationZ));
      stateListAnimator.addState(HOVERED_ENABLED_STATE_SET, createStateAnimator(elevation, hoveredFocusedTranslationZ));
     
      AnimatorSet set = new AnimatorSet();
      List<Animator> animatorList = new ArrayList<>();
      animatorList.add(ObjectAnimator.ofFloat(this.view, "elevation", elevation).setDuration(0));
      // On API 22–24 there is an extra 100 ms step that holds translationZ at its current value
      // before it drops to 0.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1 && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N) {
        animatorList.add(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, this.view.getTranslationZ()).setDuration(100));
      }
      animatorList.add(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, 0f).setDuration(100));
      // The elevation jumps at once (0 ms), then translationZ moves to 0 over 100 ms.
      set.playSequentially(animatorList.toArray(new Animator[0]));
      set.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
      stateListAnimator.addState(ENABLED_STATE_SET, set);
     
      stateListAnimator.addState(EMPTY_STATE_SET, createStateAnimator(0f, 0f));
      this.view.setStateListAnimator(stateListAnimator);
    }
    if (shouldAddPadding()) {
      updatePadding();
      // always ends in a NullPointerException
      throw null;
    }
  }

  @Override
  public void p(ColorStateList backgroundTint) {

  }

  @Override
  public void updateFromViewRotation() {

  }

  /**
   * Elevation jumps immediately while translationZ animates over 100 ms, both starting together.
   */
  public final Animator createStateAnimator(float elevation, float translationZ) {
    AnimatorSet set = new AnimatorSet();
    set
        .play(ObjectAnimator.ofFloat(this.view, "elevation", elevation).setDuration(0))
        .with(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, translationZ).setDuration(100));

    set.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
    return set;
  }
}
