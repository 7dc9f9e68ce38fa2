/*
 * RecyclerView that always reports zero top fading-edge strength, so no fade is drawn at its top;
 * the bottom edge keeps the inherited behaviour.
 */
package com.cyvalia.queen.ai.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
   public MyRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public float getTopFadingEdgeStrength() {
      return 0.0F;
   }
}
