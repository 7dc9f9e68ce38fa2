/*
 * Builds and runs a settings screen whose views come from a binding assembled by hand in onCreate.
 * Thirteen child views are looked up one by one; the first missing one aborts creation with its
 * resource name. After binding, onCreate sets up edge-to-edge insets, shows or hides the price
 * card by premium status, fills in the version text and gives each clickable row a
 * SettingsClickListener with its own integer tag. updateThemeLabel and updateLanguageLabel read
 * AppPreferences each time they run, so calling them again refreshes the two value labels. finish
 * swaps in a closing animation pair.
 */
package com.cyvalia.queen.ai.ui.activity;

import insets.WindowInsetsListener;

import window.WindowHelper;

import databinding.ActivitySettingsBinding;

import purchases.PurchaseManager;

import bindings.PriceCardBinding;

import app.chat.SettingsClickListener;
import app.chat.BillingCallbackHandler;
import app.chat.BaseActivity;

import compat.VersionCodeCompat;

import prefs.AppPreferences;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

import np.NPFog;

public class SettingsActivity extends BaseActivity {
   // Only read into unused locals by the classes that act on this screen.
   public static final int ZERO_VALUE = 0;

   public ActivitySettingsBinding viewBinding;

   /**
    * Android applies overridePendingTransition to the transition that follows, so it must come
    * right after super.finish() to affect this close.
    */
   public final void finish() {
      super.finish();
      this.overridePendingTransition(2130772012, 2130772015);
   }

   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Edge-to-edge is enabled before any content is set, so the layout draws behind the system
      // bars, and the insets listener added below has to pad the root.
      EdgeToEdge.enable(this);
      String missingMessage = "Missing required view with ID: ";
      // Inflated with no parent and not attached, so setContentView later owns attaching it; the
      // root must be a ScrollView for the cast at construction.
      View rootView = this.getLayoutInflater().inflate(NPFog.d(2090316164), null, false);
      // Starts at the first looked-up ID, so if the back button is missing, no branch below
      // changes it and that ID is the one reported.
      int missingId = 2131230815;
      View foundBackButton = AppPreferences.findChildViewById(rootView, 2131230815);
      if (foundBackButton != null) {
         ImageButton backButton = (ImageButton)foundBackButton;
         View child;
         // Each lookup is nested in the previous one's success, and every else branch records the
         // ID that failed. For example, if rowOne is absent, missingId becomes its ID, control
         // drops out of the nest and reaches the throw below.
         if ((child = AppPreferences.findChildViewById(rootView, 2131230850)) != null) {
            LinearLayout rowOne = (LinearLayout)child;
            if ((child = AppPreferences.findChildViewById(rootView, 2131230865)) != null) {
               LinearLayout rowTwo = (LinearLayout)child;
               if ((child = AppPreferences.findChildViewById(rootView, 2131230888)) != null) {
                  LinearLayout rowThree = (LinearLayout)child;
                  if ((child = AppPreferences.findChildViewById(rootView, 2131231011)) != null) {
                     LinearLayout rowFour = (LinearLayout)child;
                     if ((child = AppPreferences.findChildViewById(rootView, 2131231013)) != null) {
                        TextView languageValue = (TextView)child;
                        if ((child = AppPreferences.findChildViewById(rootView, 2131231156)) != null) {
                           LinearLayout rowZero = (LinearLayout)child;
                           if ((child = AppPreferences.findChildViewById(rootView, 2131231157)) != null) {
                              // This view is an included layout and is bound as a PriceCardBinding.
                              // Its card gets a click listener below, and its ID is the one
                              // hidden for premium users.
                              PriceCardBinding includedBinding = PriceCardBinding.bind(child);
                              if ((child = AppPreferences.findChildViewById(rootView, 2131231244)) != null) {
                                 TextView themeValue = (TextView)child;
                                 if ((child = AppPreferences.findChildViewById(rootView, 2131231248)) != null) {
                                    LinearLayout rowNine = (LinearLayout)child;
                                    if ((child = AppPreferences.findChildViewById(rootView, 2131231267)) != null) {
                                       LinearLayout rowTen = (LinearLayout)child;
                                       if ((child = AppPreferences.findChildViewById(rootView, 2131231285)) != null) {
                                          LinearLayout rowSeven = (LinearLayout)child;
                                          if ((child = AppPreferences.findChildViewById(rootView, 2131231332)) != null) {
                                             TextView versionValue = (TextView)child;
                                             // All thirteen views are non-null here; the
                                             // constructor order must match
                                             // ActivitySettingsBinding's parameters, since several
                                             // have the same LinearLayout type and a swap would
                                             // still compile.
                                             this.viewBinding = new ActivitySettingsBinding((ScrollView)rootView, backButton, rowOne, rowTwo, rowThree, rowFour, languageValue, rowZero, includedBinding, themeValue, rowNine, rowTen, rowSeven, versionValue);
                                             this.setContentView((View)this.viewBinding.root);
                                             ScrollView root = this.viewBinding.root;
                                             WindowInsetsListener insetsListener = new WindowInsetsListener(11);
                                             ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
                                             // Only on API 29 (Q) and later are the navigation and
                                             // status bars styled through WindowHelper; older
                                             // releases keep their defaults.
                                             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                WindowHelper.setupNavigationBar(this.getWindow());
                                                WindowHelper.setupStatusBar(this.getWindow());
                                             }

                                             this.viewBinding.backButton.setOnClickListener(new SettingsClickListener(this, 5));
                                             // Premium users never see the included card. All
                                             // other users register a BillingCallbackHandler on
                                             // the shared PurchaseManager instead.
                                             if (AppPreferences.getInstance(this).isPremium()) {
                                                // GONE removes the card from layout, so it takes no
                                                // space; the card's click listener is still attached
                                                // further down, but it can't be clicked while
                                                // hidden.
                                                this.findViewById(2131231157).setVisibility(View.GONE);
                                             } else {
                                                // The shared manager is fetched with the application
                                                // context, while the handler receives the activity
                                                // itself as the target of the results.
                                                PurchaseManager.getInstance(this.getApplicationContext()).fetch(new BillingCallbackHandler(this));
                                             }

                                             this.viewBinding.priceCard.card.setOnClickListener(new SettingsClickListener(this, 6));
                                             this.viewBinding.rowSeven.setOnClickListener(new SettingsClickListener(this, 7));
                                             this.viewBinding.rowFour.setOnClickListener(new SettingsClickListener(this, 8));

                                             // If the lookup fails, the name falls back to an
                                             // empty string and the code below falls back to 0, so
                                             // the label still renders, e.g. as "(0)".
                                             String versionName;
                                             try {
                                                PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                                                versionName = packageInfo.versionName;
                                             } catch (PackageManager.NameNotFoundException e) {
                                                versionName = "";
                                                e.printStackTrace();
                                             }

                                             long versionCode;
                                             try {
                                                // The package is looked up a second time so that a
                                                // failure here only affects the version code and not
                                                // the name.
                                                PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                                   // API 28 (P) and later read the long version code
                                                   // through VersionCodeCompat; older releases widen
                                                   // the int field to long.
                                                   versionCode = VersionCodeCompat.getLongVersionCode(packageInfo);
                                                } else {
                                                   versionCode = (long)packageInfo.versionCode;
                                                }
                                             } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                                versionCode = 0L;
                                             }

                                             // Name "2.4" with code 57 gives "2.4(57)". A null
                                             // versionName prints as "null" through %s, and %d is
                                             // formatted with the default locale.
                                             versionName = String.format("%s(%d)", versionName, versionCode);
                                             this.viewBinding.versionValue.setText(versionName);
                                             // Both labels depend on stored preferences, so they
                                             // are filled only after the binding exists; calling
                                             // them earlier would hit a null viewBinding.
                                             this.updateThemeLabel();
                                             this.updateLanguageLabel();
                                             this.viewBinding.rowNine.setOnClickListener(new SettingsClickListener(this, 9));
                                             this.viewBinding.rowTen.setOnClickListener(new SettingsClickListener(this, 10));
                                             this.viewBinding.rowZero.setOnClickListener(new SettingsClickListener(this, 0));
                                             this.viewBinding.rowOne.setOnClickListener(new SettingsClickListener(this, 2));
                                             this.viewBinding.rowTwo.setOnClickListener(new SettingsClickListener(this, 3));
                                             this.viewBinding.rowThree.setOnClickListener(new SettingsClickListener(this, 4));
                                             // Returning here is the only way to avoid the throw
                                             // below; every failed lookup falls through to it.
                                             return;
                                          }
                                          missingId = 2131231332;
                                       } else {
                                          missingId = 2131231285;
                                       }
                                    } else {
                                       missingId = 2131231267;
                                    }
                                 } else {
                                    missingId = 2131231248;
                                 }
                              } else {
                                 missingId = 2131231244;
                              }
                           } else {
                              missingId = 2131231157;
                           }
                        } else {
                           missingId = 2131231156;
                        }
                     } else {
                        missingId = 2131231013;
                     }
                  } else {
                     missingId = 2131231011;
                  }
               } else {
                  missingId = 2131230888;
               }
            } else {
               missingId = 2131230865;
            }
         } else {
            missingId = 2131230850;
         }
      }

      // getResourceName yields the full resource name of the missing view, so the exception
      // message names the view rather than a bare number.
      missingMessage = missingMessage.concat(rootView.getResources().getResourceName(missingId));
      throw new NullPointerException(missingMessage);
   }

   public final void updateLanguageLabel() {
      // Reads the stored language on every call, so calling it again after a change updates the
      // row.
      this.viewBinding.languageValue.setText(languageLabel(AppPreferences.getInstance(this).getLanguage()));
   }

   /**
    * "system" shows a fixed label. Any other code shows its language name in that same language,
    * with the first character upper-cased. For example, "es" gives "español", shown as "Español".
    * The language choice labels its rows the same way.
    */
   public static String languageLabel(String language) {
      String label;
      if ("system".equals(language)) {
         label = "System Default";
      } else {
         Locale locale = new Locale(language);
         label = locale.getDisplayLanguage(locale);
         StringBuilder builder = new StringBuilder();
         // label must be non-empty here, since substring(0, 1) on an empty string throws
         // StringIndexOutOfBoundsException; upper-casing uses the default locale.
         builder.append(label.substring(0, 1).toUpperCase());
         builder.append(label.substring(1));
         label = builder.toString();
      }
      return label;
   }

   public final void updateThemeLabel() {
      // equals is called on the stored value, so getTheme must not return null here.
      String theme = AppPreferences.getInstance(this).getTheme();
      boolean isLight = theme.equals("light");
      String label;
      // "light" and "dark" choose their own strings; any other stored value, such as "system",
      // falls to the last branch.
      if (isLight) {
         label = this.getString(NPFog.d(2089595174));
      } else if (theme.equals("dark")) {
         label = this.getString(NPFog.d(2089595377));
      } else {
         label = this.getString(NPFog.d(2089595068));
      }

      this.viewBinding.themeValue.setText(label);
   }
}
