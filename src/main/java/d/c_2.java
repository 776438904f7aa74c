/*
 * Requests several runtime permissions at once and reports each one as granted or not.
 * createIntent builds the request intent through the nested a_2 holder. parseResult reads the
 * permission names and grant codes back from the result intent and combines them into a map.
 * getSynchronousResult answers without a launch when the input is empty or when every permission
 * already reports granted.
 */
package d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import im.o_2;
import im.t_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import jm.b0_2;
import jm.f_2;
import jm.l_2;

    public final class c_2 extends ActivityResultContract<String[], Map<String, Boolean>> {

        /**
         * Here a_2 names the nested class below, not the contract base.
         */
        public static final a_2 a = new a_2();

        @Override
        public Intent createIntent(Context context, String[] input) {

          // The permission array is passed as an extra whose key must match the one read back in
          // parseResult.
          return  a.a(input);

        }

        @Override
        public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
            // A result code other than RESULT_OK, or a missing intent, yields b0_2.d() instead of
            // a per-permission map.
            if(resultCode != Activity.RESULT_OK) return b0_2.d();
            if(intent ==null) return b0_2.d();

            String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            // Grant codes are matched to permissions by position. For example, permissions
            // {CAMERA, RECORD_AUDIO} with codes {0, -1} become true, then false, since
            // PERMISSION_GRANTED is 0.
            int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");

            if(grantResults == null || permissions == null) return b0_2.d();

            Collection<Boolean> result = new ArrayList<>(grantResults.length);

            for(int grantResult:grantResults){
                result.add(grantResult == PackageManager.PERMISSION_GRANTED);
            }

            return b0_2.g(l_2.V(f_2.h(permissions),result));
        }



        @Override
        public SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {

            // An empty request counts as already answered, so it returns a result at once.
            boolean isGranted =input.length == 0;

            if(isGranted) return new SynchronousResult<>(b0_2.d());

            for(String permission:input){
                 isGranted = androidx.core.content.a_2.a(context,permission) == PackageManager.PERMISSION_GRANTED;
                // The loop stops at the first permission whose status from
                // androidx.core.content.a_2.a is not PERMISSION_GRANTED. isGranted then stays
                // false, so null is returned and the request has to be launched.
                if(!isGranted) break;
            }

            if(isGranted){
                int capacity = b0_2.a(input.length);
                int size = ym.d_2.b(capacity, 16);

                Map<String, Boolean> mapOfResult = new LinkedHashMap<String,Boolean>(size);

                // Every permission here has already passed the check, so each one is stored with
                // true, in request order, which the LinkedHashMap keeps.
                for (String it : input) {
                    o_2<String, Boolean> pair = t_2.a(it, true);
                    mapOfResult.put(pair.c(), pair.d());
                }
                return new SynchronousResult<>(mapOfResult);

            }
            return null;
        }


        /**
         * Holds the intent builder used by createIntent through the static field a.
         */
        public static final class a_2 {
            private a_2() {
            }

            public final Intent a(String[] input) {
                Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                        .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
                return intent;
            }
        }
    }
