/*
 * Provides typed access to a ConstraintLayout-rooted layout holding a RecyclerView and three
 * MaterialTextViews. Both inflate overloads inflate unattached and then delegate to bind. bind
 * looks up the four children by id and throws if one is absent. The constructor is private, so
 * bind is the only way to obtain an instance.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

public final class RecyclerTextsBinding implements ViewBinding {
   @NonNull
   public final MaterialTextView firstText;
   @NonNull
   public final RecyclerView recyclerView;
   @NonNull
   public final MaterialTextView secondText;
   @NonNull
   public final MaterialTextView thirdText;
   @NonNull
   private final ConstraintLayout rootView;

   private RecyclerTextsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull MaterialTextView firstText, @NonNull MaterialTextView secondText, @NonNull MaterialTextView thirdText) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
      this.firstText = firstText;
      this.secondText = secondText;
      this.thirdText = thirdText;
   }

   @NonNull
   public static RecyclerTextsBinding bind(@NonNull View view) {
      // Lookups run in the order recycler, first, second, third. id is updated before each one, so
      // a failure reports that child's resource name; for example, a missing third text names the
      // last id assigned.
      int id = 2131362848;
      RecyclerView recycler = (RecyclerView)ViewBindings.findChildViewById(view, 2131362848);
      if(recycler != null) {
         id = 2131363129;
         MaterialTextView first = (MaterialTextView)ViewBindings.findChildViewById(view, 2131363129);
         if(first != null) {
            id = 2131363146;
            MaterialTextView second = (MaterialTextView)ViewBindings.findChildViewById(view, 2131363146);
            if(second != null) {
               id = 2131363151;
               MaterialTextView third = (MaterialTextView)ViewBindings.findChildViewById(view, 2131363151);
               if(third != null) {
                  // The root is cast only after all four children are found. A
                  // non-ConstraintLayout root throws ClassCastException here.
                  return new RecyclerTextsBinding((ConstraintLayout)view, recycler, first, second, third);
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static RecyclerTextsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static RecyclerTextsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates unattached, so parent only supplies layout params. When attachToParent is true,
      // parent must be non-null for the addView below.
      View view = inflater.inflate(2131558490, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
