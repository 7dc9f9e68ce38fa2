package com.cyvalia.queen.ai.ui.custom;

import drawer.DrawerBase;

import runnables.TaskRunnable;

import drag.DragHelper;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * Drawer that reads DrawerBase's private field "l" by reflection, then posts follow-up work to run
 * after construction.
 */
public class CustomDrawerLayout extends DrawerBase {
   public DragHelper dragHelper;
   public Field draggerField;

   public CustomDrawerLayout(Context context, AttributeSet attrs) {
      super(context, attrs);

      try {
         this.draggerField = DrawerBase.class.getDeclaredField("l");
         this.draggerField.setAccessible(true);
         this.post(new TaskRunnable(7, this));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
