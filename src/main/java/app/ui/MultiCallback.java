/*
 * One listener object serves several screens. The constructor pairs a kind code with a target, and
 * each callback casts target to the class that its kind, or the callback itself, expects.
 * Pull-to-refresh reloads footprints, message threads, provisional search, RSS or search. An
 * activity result either reacts to a camera permission grant or loads a picked image into the
 * profile icon. A location success saves the fix or starts location updates. A finished crop hands
 * the cropped file back, and a finished token task sends a changed FCM token. A target that does
 * not match its kind fails with a ClassCastException.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.FragmentRegisterProfileBinding;
import app.dialog.AlertDialogFragment;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.gms.location.FusedLocationProviderClient;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import kotlin.text.StringsKt;
import app.viewmodel.LocationViewModel;
import app.viewmodel.MainSendFcmTokenCoroutine;
import app.viewmodel.MainViewModel;
import app.viewmodel.ProvisionalSearchViewModel;
import app.viewmodel.UserViewModel;

import com.telvevex.unison.R;
import com.telvevex.unison.view.ui.MainActivity;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.location.LocationRequest;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

// kind selects which callback body runs for the wrapped target.
public final class MultiCallback implements SwipeRefreshLayout.OnRefreshListener, CropImageView.OnCropImageCompleteListener, OnSuccessListener,
	                                    ActivityResultCallback, OnCompleteListener<String> {
	/**
	 * Values the switches use: onRefresh handles 0, 4, 5 and 8, with any other kind treated as
	 * search. onActivityResult handles 3, with any other kind treated as the image pick. onSuccess
	 * handles 2, with any other kind treated as registration.
	 */
	public final int kind;
	public final Object target;

	/**
	 * Each method reads only the fields set here, so kind and target must be chosen together for the
	 * single interface method that this instance will serve.
	 */
	public MultiCallback(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Ignores kind and always treats target as MainViewModel. A failed task is ignored.
	 */
	@Override
	public final void onComplete(Task task) {
		MainViewModel mainViewModel = (MainViewModel) this.target;
		if (task.isSuccessful()) {
			String str = (String) task.getResult();
			// A null token and an empty token are both treated as empty.
			boolean empty = true;
			if (str != null && str.length() != 0) {
				empty = false;
			}
			// The token is sent only when it is non-empty and differs from the copy stored under
			// FCM_TOKEN, so an unchanged token triggers no request.
			if (!empty && !Intrinsics.areEqual(str, mainViewModel.preferences.getPreferenceString(mainViewModel.context, "FCM_TOKEN"))) {
				MainSendFcmTokenCoroutine.launchMainSendFcmTokenCoroutine(mainViewModel, str);
			}
		}
	}

	@Override
	public final void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
		// kind 1 (ImageCropFragment): the crop is written, so the crop screen closes the way its
		// back handler closes it.
		ImageCropFragment imageCropFragment = (ImageCropFragment) this.target;
		// A detached fragment has no parent fragment manager to report to, so the result is
		// dropped rather than let getParentFragmentManager throw.
		if (!imageCropFragment.isAdded()) {
			return;
		}
		if (!result.isSuccessful()) {
			// On failure, a generic error dialog is shown and the crop screen stays open.
			AlertDialogFragment.ErrorDialogCompanion.newInstance(imageCropFragment.getString(R.string.error_common))
					.show(imageCropFragment.getParentFragmentManager(), "");
			return;
		}
		// the screen that asked gets the crop's file under KEY_CROPPED_IMAGE
		imageCropFragment.getParentFragmentManager().setFragmentResult(ImageCropFragment.KEY_CROPPED_IMAGE,
				androidx.core.os.BundleKt.bundleOf(new kotlin.Pair(ImageCropFragment.KEY_CROPPED_IMAGE, result.getUri().getPath())));
		// Removal comes after setFragmentResult, so the result is already queued for the listening
		// screen.
		imageCropFragment.getParentFragmentManager().beginTransaction().remove(imageCropFragment).commit();
	}

	@Override
	public final void onRefresh() {
		switch (this.kind) {
			// Reloads footprints in the fragment's current sortOrder.
			case 0:
				FootprintsThumbnailFragment footprintsThumbnailFragment = (FootprintsThumbnailFragment) this.target;
				footprintsThumbnailFragment.getViewModel().getFootprints(footprintsThumbnailFragment.sortOrder);
				return;
			case 4:
				MessageThreadFragment messageThreadFragment = (MessageThreadFragment) this.target;
				messageThreadFragment.getViewModel().getMessageThreads();
				return;
			case 5:
				ProvisionalSearchFragment provisionalSearchFragment = (ProvisionalSearchFragment) this.target;
				ProvisionalSearchViewModel searchViewModel = provisionalSearchFragment.getSearchViewModel();
				// The paging state is reset first, so a refresh searches again from page 0 even
				// after the end was reached.
				searchViewModel.page = 0;
				searchViewModel.hasReachedEnd = false;
				searchViewModel.provisionalSearch();
				return;
			case 8:
				((RssListFragment) this.target).getViewModel().loadRss(true);
				return;
			// Every kind not listed above lands here, so its target must be a SearchFragment.
			default:
				SearchFragment searchFragment = (SearchFragment) this.target;
				searchFragment.getViewModel().searchList();
				return;
		}
	}

	@Override
	public final void onActivityResult(Object result) {
		switch (this.kind) {
			// The result is a permission grant. Only a grant sets the camera path, a fixed
			// camera.jpg in the cache directory, and a denial changes nothing.
			case 3: {
				MessageFragment cameraImageFragment = (MessageFragment) this.target;
				Boolean granted = (Boolean) result;
				if (granted) {
					cameraImageFragment.setCameraImagePath(cameraImageFragment.requireContext().getCacheDir() + "/camera.jpg");
				}
				return;
			}
			// The result is a picked Uri. A null Uri means nothing was picked and leaves
			// everything unchanged.
			default: {
				RegisterProfileFragment imagePickFragment = (RegisterProfileFragment) this.target;
				Uri uri = (Uri) result;
				if (uri != null) {
					Context context = imagePickFragment.getContext();
					ContentResolver contentResolver;
					String type;
					// A missing context, resolver or MIME type all become an empty type. That
					// fails the image/ check, so the file-not-found dialog is shown.
					if (context == null || (contentResolver = context.getContentResolver()) == null
							|| (type = contentResolver.getType(uri)) == null) {
						type = "";
					}
					if (StringsKt.startsWith(type, "image/", false)) {
						imagePickFragment.imageUri = uri.toString();
						// The corner radius is 15dp converted to pixels. For example, at density
						// 2.0 it is 30 px.
						RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(imagePickFragment.requireContext()).load(uri)
								.transform(new CenterCrop(),
										new RoundedCorners((int) (imagePickFragment.requireContext().getResources().getDisplayMetrics().density * 15.0F)));
						FragmentRegisterProfileBinding binding = imagePickFragment.binding;
						// This throws if the view's binding was never created.
						if (binding == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						requestBuilder.into(binding.actionIcon);
					} else {
						String message = imagePickFragment.getString(R.string.dialog_file_not_found_error);
						AlertDialogFragment.newInstance(message).show(imagePickFragment.getParentFragmentManager(), "");
					}
				}
				return;
			}
		}
	}

	@Override
	public final void onSuccess(Object value) {
		switch (this.kind) {
			// A null location means no last fix is available, so updates are requested every 3000
			// ms on the main looper and delivered to the activity's locationCallback.
			case 2: {
				MainActivity mainActivity = (MainActivity) this.target;
				Location location = (Location) value;
				if (location == null) {
					LocationRequest.Builder requestBuilder = new LocationRequest.Builder(3000L);
					FusedLocationProviderClient locationClient = mainActivity.fusedLocationProviderClient;
					if (locationClient == null) {
						Intrinsics.throwUninitializedPropertyAccessException("fusedLocationProviderClient");
						throw null;
					}
					locationClient.requestLocationUpdates(requestBuilder.build(), mainActivity.locationCallback, Looper.getMainLooper());
				} else {
					mainActivity.getLocationViewModel()
							.saveLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
				}
				return;
			}
			// This follows the same pattern for registration. A real fix is also kept in the
			// fragment's latitude and longitude strings before it is saved, and only then does the
			// next screen open.
			default: {
				RegisterFragment registerFragment = (RegisterFragment) this.target;
				Location location = (Location) value;
				if (location == null) {
					LocationRequest.Builder requestBuilder = new LocationRequest.Builder(3000L);
					FusedLocationProviderClient locationClient = registerFragment.fusedLocationProviderClient;
					if (locationClient == null) {
						Intrinsics.throwUninitializedPropertyAccessException("fusedLocationProviderClient");
						throw null;
					}
					locationClient.requestLocationUpdates(requestBuilder.build(), registerFragment.locationCallback, Looper.getMainLooper());
				} else {
					registerFragment.latitude = String.valueOf(location.getLatitude());
					registerFragment.longitude = String.valueOf(location.getLongitude());
					registerFragment.getLocationViewModel().saveLocation(registerFragment.latitude, registerFragment.longitude);
					registerFragment.showNextFragment();
				}
				return;
			}
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
