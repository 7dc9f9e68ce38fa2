package com.cyvalia.queen.ai.ui.custom;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

import app.tasks.TaskRunnable;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * Drawer that reads DrawerLayout's private field "mLeftDragger" by reflection, then posts
 * follow-up work to run after construction.
 */
public class CustomDrawerLayout extends DrawerLayout {
   public ViewDragHelper dragHelper;
   public Field draggerField;

   public CustomDrawerLayout(Context context, AttributeSet attrs) {
      super(context, attrs);

      try {
         this.draggerField = DrawerLayout.class.getDeclaredField("mLeftDragger");
         this.draggerField.setAccessible(true);
         this.post(new TaskRunnable(7, this));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
