// Stand-in for Glide's Transition.
package com.bumptech.glide.request.transition;

/** How a loaded resource is brought onto its target; the stand-in shows resources at once. */
public interface Transition {
}
