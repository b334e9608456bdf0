/*
 * The names gathered by addPermission are checked in order when request runs. Granted ones are
 * answered at once, during the call. The rest go, as an array, to a RequestFragment that is
 * attached and then asks for them. Its result callback maps each asked name to success, refuse or
 * refuseForever, then removes the fragment. The list stays filled after a request, so a second
 * request checks every name again.
 */
package com.talrito.bbzb.utils.permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Requests runtime permissions and calls back exactly once per permission. Already granted ones
 * report success at once; the rest are asked through a headless fragment, which gets the results
 * itself, so the activity needs no onRequestPermissionsResult.
 */
public class PermissionRequestBuilder {

    public interface Call {
        void success(Permission permission);

        void refuse(Permission permission);

        void refuseForever(Permission permission);
    }

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    public PermissionRequestBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public void addPermission(String... perms) {
        // Names are appended as given, with no de-duplication, so a name added twice is checked
        // and reported twice.
        Collections.addAll(permissions, perms);
    }

    public void request(Call call) {
        List<String> asked = new ArrayList<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                call.success(new Permission(name));
            } else {
                asked.add(name);
            }
        }
        if (asked.isEmpty()) {
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.call = call;
        fragment.asked = asked.toArray(new String[0]);
        // commitNow attaches the fragment synchronously, and requestPermissions on a fragment that
        // is not yet attached throws IllegalStateException, so this step must come before the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
        fragment.requestPermissions(fragment.asked, 1);
    }

    public static class RequestFragment extends Fragment {
        Call call;
        String[] asked;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            // A cancelled request gives empty arrays: those permissions count as refused.
            if (call != null) {
                for (int i = 0; i < asked.length; i++) {
                    Permission permission = new Permission(asked[i]);
                    // Results line up with asked by index; the length check keeps a shorter
                    // results array from being read past its end.
                    if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        call.success(permission);
                    } else if (grantResults.length == 0 || shouldShowRequestPermissionRationale(asked[i])) {
                        call.refuse(permission);
                    } else {
                        call.refuseForever(permission);
                    }
                }
            }
            // The fragment removes itself after every result, whether or not a call was set, so a
            // request leaves no fragment behind.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
