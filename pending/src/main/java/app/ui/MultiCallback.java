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

import app.binding.ImagePickBinding;
import app.coroutines.CoroutineLauncher;
import app.dialog.AddressErrorDialog;
import app.encoding.EncodingException;
import app.eventstore.EventDatabaseHelper;
import app.eventstore.EventStore;
import app.eventstore.StoreAction;
import app.imaging.CropTransform;
import app.imaging.RoundCornersTransform;
import app.jsonencoding.EncoderConfig;
import app.jsonencoding.JsonEncoderContext;
import app.location.LocationClient;
import app.logging.Logging;
import app.reports.LogResponse;
import app.runtime.Checks;
import app.synchronization.SyncGuard;
import app.tasks.CompleteListener;
import app.tasks.SuccessListener;
import app.tasks.Task;
import app.text.StringUtils;
import app.transport.CctBackend;
import app.util.FragmentResultUtils;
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
public final class MultiCallback implements SwipeRefreshLayout.OnRefreshListener, CropImageView.d, SuccessListener,
	                                    ActivityResultCallback, CompleteListener, SyncGuard.Section, EventStore.Function {
	/**
	 * The value of kind picks the branch in apply, onRefresh, onActivityResult and onSuccess, and
	 * target is cast to a type that depends on it. A kind that does not match the type of target
	 * fails with a ClassCastException when the callback first fires.
	 */
	public final int kind;
	public final Object target;

	/**
	 * Each method reads only the fields set here, so i and obj must be chosen together for the
	 * single interface method that this instance will serve.
	 */
	public MultiCallback(int i, Object obj) {
		this.kind = i;
		this.target = obj;
	}

	/**
	 * This is only valid when target is an EventDatabaseHelper, whatever kind is.
	 */
	public final Object getDatabase() {
		return ((EventDatabaseHelper) this.target).getWritableDatabase();
	}

	@Override
	public final Object execute() {
		// This is only valid when target is a StoreAction. The result of perform is passed back
		// unchanged.
		return ((StoreAction) this.target).perform();
	}

	@Override
	public final void onComplete(Task task) {
		// A failed task is ignored, so a token fetch error leaves the stored FCM_TOKEN as it is.
		MainViewModel mainViewModel = (MainViewModel) this.target;
		if (task.isSuccessful()) {
			String str = (String) task.getResult();
			boolean empty = true;
			if (str != null && str.length() != 0) {
				empty = false;
			}
			// The send coroutine only starts when the token is non-empty and differs from the
			// stored one, so an unchanged token causes no network call.
			if (!empty && !Checks.areEqual(str, mainViewModel.preferences.getPreferenceString(mainViewModel.context, "FCM_TOKEN"))) {
				CoroutineLauncher.launch(FragmentResultUtils.viewModelScope(mainViewModel), new MainSendFcmTokenCoroutine(mainViewModel, str, null));
			}
		}
	}

	@Override
	public final Object apply(Object o2) {
		// Every Throwable is rethrown unwrapped by sneakyThrow, so checked IOExceptions from the
		// connection reach the caller as they are.
		try {
			switch (this.kind) {
				case 11: {
					CctBackend backend = (CctBackend) this.target;
					CctBackend.HttpRequest request = (CctBackend.HttpRequest) o2;
					URL url = request.url;
					String tag = Logging.tag("CctTransportBackend");
					if (Log.isLoggable(tag, 4)) {
						Log.i(tag, String.format("Making request to: %s", url));
					}
					HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
					connection.setConnectTimeout(30000);
					connection.setReadTimeout(backend.readTimeout);
					connection.setDoOutput(true);
					// Redirects are not followed. A 301, 302 or 307 is reported back with its
					// Location URL so the caller decides what to do.
					connection.setInstanceFollowRedirects(false);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.5"));
					connection.setRequestProperty("Content-Encoding", "gzip");
					connection.setRequestProperty("Content-Type", "application/json");
					connection.setRequestProperty("Accept-Encoding", "gzip");
					String apiKey = request.apiKey;
					if (apiKey != null) {
						connection.setRequestProperty("X-Goog-Api-Key", apiKey);
					}
					// The request body is written as gzip-compressed JSON.
					try (OutputStream outputStream = connection.getOutputStream();
							OutputStream stream = new GZIPOutputStream(outputStream)) {
						EncoderConfig config = backend.encoder.config;
						JsonEncoderContext encoderContext = new JsonEncoderContext(
								new BufferedWriter(new OutputStreamWriter(stream)),
								config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
						encoderContext.encode(request.body);
						// The encoder is closed and then flushed inside the try, so the whole gzip
						// body is written before the output stream closes and the response is
						// read.
						encoderContext.close();
						encoderContext.jsonWriter.flush();
					} catch (ConnectException | UnknownHostException e) {
						Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
						return new CctBackend.HttpResponse(500, null, 0L);
					} catch (EncodingException | IOException e) {
						Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
						return new CctBackend.HttpResponse(400, null, 0L);
					}
					int responseCode = connection.getResponseCode();
					Integer boxedCode = responseCode;
					String statusTag = Logging.tag("CctTransportBackend");
					if (Log.isLoggable(statusTag, 4)) {
						Log.i(statusTag, String.format("Status Code: %d", boxedCode));
					}
					Logging.debug("CctTransportBackend", "Content-Type: %s",
							connection.getHeaderField("Content-Type"));
					Logging.debug("CctTransportBackend", "Content-Encoding: %s",
							connection.getHeaderField("Content-Encoding"));
					// Any status other than 200 or one of the three redirects returns with no body
					// parsed and a wait time of 0.
					if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
						if (responseCode != 200) {
							return new CctBackend.HttpResponse(responseCode, null, 0L);
						}
						try (InputStream inputStream = connection.getInputStream();
								InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
										? new GZIPInputStream(inputStream) : inputStream) {
							long nextRequestWaitMillis = LogResponse.parse(
									new BufferedReader(new InputStreamReader(stream))).nextRequestWaitMillis;
							return new CctBackend.HttpResponse(responseCode, null, nextRequestWaitMillis);
						}
					}
					String headerField = connection.getHeaderField("Location");
					// If the redirect has no Location header, the URL constructor gets null and
					// throws, and that exception is rethrown.
					return new CctBackend.HttpResponse(responseCode, new URL(headerField), 0L);
				}
				default: {
					Map metadataById = (Map) this.target;
					Cursor cursor = (Cursor) o2;
					// Rows are grouped by the id in column 0. Repeated ids add to one set, and
					// pairs of columns 1 and 2 that are equal collapse as the set dictates.
					while (cursor.moveToNext()) {
						long id = cursor.getLong(0);
						Set set = (Set) metadataById.get(id);
						if (set == null) {
							set = new HashSet<>();
							metadataById.put(id, set);
						}
						set.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
					}
					// The cursor is only consumed here, not closed. The result is returned through
					// metadataById.
					return null;
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final void onRefresh() {
		switch (this.kind) {
			case 0:
				FootprintsThumbnailFragment footprintsThumbnailFragment = (FootprintsThumbnailFragment) this.target;
				((UserViewModel) footprintsThumbnailFragment.viewModel.getValue()).getFootprints(footprintsThumbnailFragment.sortOrder);
				return;
			case 4:
				MessageThreadFragment messageThreadFragment = (MessageThreadFragment) this.target;
				messageThreadFragment.getViewModel().getMessageThreads();
				return;
			case 5:
				ProvisionalSearchFragment provisionalSearchFragment = (ProvisionalSearchFragment) this.target;
				ProvisionalSearchViewModel searchViewModel = provisionalSearchFragment.getSearchViewModel();
				// Resetting the page to 0 and clearing the end flag makes the search start over
				// from the first page instead of appending.
				searchViewModel.page = 0;
				searchViewModel.hasReachedEnd = false;
				searchViewModel.provisionalSearch();
				return;
			case 8:
				((RssListFragment) this.target).getViewModel().loadRss();
				return;
			// Every kind not listed above lands here, so target must then be a SearchFragment.
			default:
				SearchFragment searchFragment = (SearchFragment) this.target;
				searchFragment.getViewModel().search();
				return;
		}
	}

	@Override
	public final void onActivityResult(Object o2) {
		switch (this.kind) {
			case 3: {
				CameraImageFragment cameraImageFragment = (CameraImageFragment) this.target;
				Boolean granted = (Boolean) o2;
				// The cache path is only set once permission is granted. Otherwise cameraImagePath
				// keeps its earlier value.
				if (granted) {
					cameraImageFragment.cameraImagePath = cameraImageFragment.X().getCacheDir() + "/camera.jpg";
				}
				return;
			}
			default: {
				ImagePickFragment imagePickFragment = (ImagePickFragment) this.target;
				Uri uri = (Uri) o2;
				if (uri != null) {
					Context context = imagePickFragment.o();
					ContentResolver contentResolver;
					String type;
					// A missing context, resolver or MIME type is treated as the empty type, which
					// fails the image check and shows the error dialog.
					if (context == null || (contentResolver = context.getContentResolver()) == null
							|| (type = contentResolver.getType(uri)) == null) {
						type = "";
					}
					if (StringUtils.startsWith(type, "image/")) {
						imagePickFragment.imageUri = uri.toString();
						RequestBuilder requestBuilder = FragmentResultUtils.glideWith(imagePickFragment.X()).s(uri)
								.M(new CropTransform(),
										new RoundCornersTransform((int) (imagePickFragment.X().getResources().getDisplayMetrics().density * 15.0F)));
						ImagePickBinding binding = imagePickFragment.binding;
						if (binding == null) {
							Checks.throwUninitialized("binding");
							throw null;
						}
						requestBuilder.into(binding.imageView);
					} else {
						String message = imagePickFragment.s(R.string.dialog_file_not_found_error);
						AddressErrorDialog.Factory.newInstance(message).h0(imagePickFragment.r(), "");
					}
				}
				return;
			}
		}
	}

	@Override
	public final void onSuccess(Object o2) {
		switch (this.kind) {
			case 2: {
				MainActivity mainActivity = (MainActivity) this.target;
				Location location = (Location) o2;
				// With no last known location, a request for updates at about 3000 ms is started.
				// The result then arrives through locationCallback, not here.
				if (location == null) {
					LocationRequest.a_2 requestBuilder = new LocationRequest.a_2();
					requestBuilder.c = 3000L;
					LocationClient locationClient = mainActivity.fusedLocationProviderClient;
					if (locationClient == null) {
						Checks.throwUninitialized("fusedLocationProviderClient");
						throw null;
					}
					locationClient.requestLocationUpdates(requestBuilder.a(), mainActivity.locationCallback, Looper.getMainLooper());
				} else {
					((LocationViewModel) mainActivity.locationViewModel.getValue())
							.updateLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
				}
				return;
			}
			default: {
				RegisterFragment registerFragment = (RegisterFragment) this.target;
				Location location = (Location) o2;
				if (location == null) {
					LocationRequest.a_2 requestBuilder = new LocationRequest.a_2();
					requestBuilder.c = 3000L;
					LocationClient locationClient = registerFragment.fusedLocationProviderClient;
					if (locationClient == null) {
						Checks.throwUninitialized("fusedLocationProviderClient");
						throw null;
					}
					locationClient.requestLocationUpdates(requestBuilder.a(), registerFragment.locationCallback, Looper.getMainLooper());
				} else {
					// The coordinates are stored as decimal strings and passed on in the same
					// form.
					registerFragment.latitude = String.valueOf(location.getLatitude());
					registerFragment.longitude = String.valueOf(location.getLongitude());
					registerFragment.getRegisterViewModel().setLocation(registerFragment.latitude, registerFragment.longitude);
					registerFragment.onLocationUpdated();
				}
				return;
			}
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Because of erasure the cast is unchecked, so any Throwable propagates without being
		// wrapped or declared.
		throw (T) thrown;
	}
}
