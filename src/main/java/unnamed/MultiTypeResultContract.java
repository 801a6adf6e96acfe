/*
 * Activity-result contract whose kind code picks one of six behaviours. Each behaviour builds an
 * intent from the caller's input, may answer without launching anything, and turns the returned
 * result code and intent into an output. Kind 0 picks openable content of a MIME type and yields
 * its Uri. Kind 1 requests permissions and yields a name-to-granted map. Kind 2 passes an intent
 * through, kind 3 captures a photo into a given Uri and yields success, and kind 4 starts the
 * cropping screen. Any other kind wraps an IntentSender request. The input must be of the type the
 * kind casts it to.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.canhub.cropper.CropImageActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MultiTypeResultContract extends ResultContract {
    /**
     * One value drives all three methods, so an instance always pairs its intent with the matching
     * result parser.
     */
    public final int kind;

    public MultiTypeResultContract(int i) {
        this.kind = i;
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        switch (this.kind) {
            case 0:
                String str = (String) input;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(str, "input");
                Intent addCategory = new Intent("android.intent.action.GET_CONTENT").addCategory("android.intent.category.OPENABLE").setType(str);
                Intrinsics.checkNotNullExpressionValue(addCategory, "Intent(Intent.ACTION_GET…          .setType(input)");
                return addCategory;
            case 1:
                String[] in = (String[]) input;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(in, "input");
                // The permission names travel as an array extra on the request-permissions action.
                Intent permissionsIntent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", in);
                Intrinsics.checkNotNullExpressionValue(permissionsIntent, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
                return permissionsIntent;
            case 2:
                Intent intent = (Intent) input;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "input");
                // The caller's intent is returned as it is.
                return intent;
            case 3:
                Uri uri = (Uri) input;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(uri, "input");
                // The output extra tells the camera app to write the picture to the given Uri.
                Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE").putExtra("output", uri);
                Intrinsics.checkNotNullExpressionValue(intent2, "Intent(MediaStore.ACTION…tore.EXTRA_OUTPUT, input)");
                return intent2;
            case 4:
                CropImageRequest input2 = (CropImageRequest) input;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(input2, "input");
                Intent intent3 = new Intent(context, CropImageActivity.class);
                // The crop activity reads one nested bundle, which holds a null source and the
                // request's options.
                Bundle bundle = new Bundle(2);
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", input2.options);
                intent3.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                return intent3;
            default:
                SenderRequest input3 = (SenderRequest) input;
                Intent intent4 = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
                Intent intent5 = input3.fillInIntent;
                if (intent5 != null) {
                    // If the fill-in intent carries an activity-options bundle, the bundle is
                    // moved onto the outer intent and removed from the fill-in intent.
                    Bundle bundleExtra = intent5.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                    if (bundleExtra != null) {
                        intent4.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", bundleExtra);
                        intent5.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                        // When the fragment flag is also set, the request is rebuilt with a null
                        // fill-in intent, keeping the sender and both flag values. Otherwise the
                        // original request is attached further down.
                        if (intent5.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                            IntentSender intentSender = input3.intentSender;
                            Intrinsics.checkNotNullParameter(intentSender, "intentSender");
                            SenderRequest request = new SenderRequest(intentSender, null, input3.flagsMask, input3.flagsValues);
                            intent4.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", request);
                            // The built intent is logged only when verbose logging, level 2, is on
                            // for the FragmentManager tag.
                            if (Log.isLoggable("FragmentManager", 2)) {
                                Log.v("FragmentManager", "CreateIntent created the following intent: " + intent4);
                            }
                            return intent4;
                        }
                    }
                }
                // Reached when there is no fill-in intent, no options bundle, or the fragment flag
                // is false.
                SenderRequest senderRequest = input3;
                intent4.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", senderRequest);
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "CreateIntent created the following intent: " + intent4);
                }
                return intent4;
        }
    }

    @Override
    public RegistryEntryValue getSynchronousResult(Context context, Object input) {
        // Kinds 0 and 3 always return null. Kind 1 can build a result here without launching.
        // Every other kind defers to the base class.
        switch (this.kind) {
            case 0:
                String str = (String) input;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(str, "input");
                return null;
            case 1:
                String[] permissions = (String[]) input;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(permissions, "input");
                if (permissions.length != 0) {
                    // Only answer synchronously when every permission is already granted.
                    for (String permission : permissions) {
                        // A value other than 0 means the permission is not granted, so no early
                        // result is given.
                        if (PermissionHelper.checkSelfPermission(context, permission) != 0) {
                            return null;
                        }
                    }
                    int capacity = MapsKt.mapCapacity(permissions.length);
                    // The capacity from mapCapacity is raised to at least 16.
                    Map map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                    for (String permission : permissions) {
                        // Each permission maps to true, in request order, since a LinkedHashMap
                        // keeps insertion order.
                        map.put(permission, Boolean.TRUE);
                    }
                    return new RegistryEntryValue(map);
                }
                // An empty permission array gives an empty map straight away.
                return new RegistryEntryValue(EmptyMap.INSTANCE);
            case 3:
                Uri uri = (Uri) input;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(uri, "input");
                return null;
            default:
                return super.getSynchronousResult(context, input);
        }
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        switch (this.kind) {
            case 0:
                // Returns the data Uri only when the result code is -1 and an intent came back;
                // anything else gives null.
                return (resultCode != -1 ? null : intent) != null ? intent.getData() : null;
            case 1:
                Map map = EmptyMap.INSTANCE;
                // A result other than -1, a missing intent or either missing extra gives an empty
                // map.
                if (resultCode == -1 && intent != null) {
                    String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                    int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                    if (intArrayExtra != null && stringArrayExtra != null) {
                        ArrayList arrayList = new ArrayList(intArrayExtra.length);
                        for (int i : intArrayExtra) {
                            // A grant value of 0 becomes true; any other value becomes false.
                            arrayList.add(Boolean.valueOf(i == 0));
                        }
                        ArrayList names = ListUtil.toArrayList(stringArrayExtra);
                        Iterator it = names.iterator();
                        Iterator it2 = arrayList.iterator();
                        ArrayList arrayList2 = new ArrayList(Math.min(CollectionUtils2.sizeOrDefault(names, 10), CollectionUtils2.sizeOrDefault(arrayList, 10)));
                        // Names and grant flags are paired by position, and the unmatched tail of
                        // the longer array is dropped, so 3 names and 2 results give 2 entries.
                        while (it.hasNext() && it2.hasNext()) {
                            arrayList2.add(new Pair2(it.next(), it2.next()));
                        }
                        return MapsKt.toMap(arrayList2);
                    }
                    return map;
                }
                return map;
            case 2:
                return new ContractResult(intent, resultCode);
            case 3:
                // True only for result code -1.
                return Boolean.valueOf(resultCode == -1);
            case 4:
                Object cropResult = null;
                if (intent != null) {
                    Parcelable parcelableExtra = intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                    // An extra of any other type is treated as absent.
                    CropOutput output = parcelableExtra instanceof CropOutput ? (CropOutput) parcelableExtra : null;
                    cropResult = output;
                }
                // A missing result or result code 0 gives the shared CANCELLED value, so code -1
                // with no extra still gives CANCELLED.
                return cropResult == null || resultCode == 0 ? CropResult.CANCELLED : cropResult;
            default:
                return new ContractResult(intent, resultCode);
        }
    }
}
