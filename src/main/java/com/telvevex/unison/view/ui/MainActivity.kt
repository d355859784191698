/*
 * Runs the app's main screen: one fragment container, a bottom navigation bar, a WebView overlay
 * with a progress bar, and a snackbar area for push messages. onCreate builds the data-binding
 * layout, blocks screenshots, registers an in-process broadcast receiver, attaches the
 * application-wide billing lifecycle, places LoginFragment on a fresh start, asks for location,
 * creates a notification channel, configures the WebView and subscribes to view-model LiveData.
 * Navigation taps go through clickNaviMenu, which empties the back stack and then swaps the root
 * fragment. The receiver registered in onCreate is removed in onDestroy, so those two calls must
 * stay paired.
 */
package com.telvevex.unison.view.ui

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.telvevex.unison.MyApplication
import com.telvevex.unison.R
import com.telvevex.unison.billing.BillingClientLifecycle
import com.android.billingclient.api.BillingFlowParams
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.material.snackbar.Snackbar
import app.binding.MainActivityBinding
import app.dialog.MessageDialogFragment
import app.adapter.ActionClickListener
import app.adapter.PositionClickListener
import app.ui.BillingFragment
import app.ui.ContentFragment
import app.ui.FootprintsThumbnailFragment
import app.ui.LoginFragment
import app.ui.MainActivityObserver
import app.ui.MainActivityResultObserver
import app.ui.MessageThreadFragment
import app.ui.FootprintsListFragment
import app.ui.ProvisionalSearchFragment
import app.ui.RssListFragment
import app.ui.SearchFragment
import app.ui.ExternalWebViewFragment.WebViewFactory
import app.ui.SearchSettingFragment
import app.ui.SearchThumbnailFragment
import app.viewmodel.BillingViewModel
import app.viewmodel.LocationViewModel
import app.viewmodel.LoginUserViewModel
import app.viewmodel.MainViewModel

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; every method that touches views (the receiver, hideWebView,
     * updateNaviIcons, setWebVisible) throws UninitializedPropertyAccessException if it runs
     * before that.
     */
    lateinit var binding: MainActivityBinding
    /**
     * viewModels() creates each view model lazily on first access and scopes it to this activity,
     * so it outlives a configuration change.
     */
    val loginUserViewModel: LoginUserViewModel by viewModels()
    internal val mainViewModel: MainViewModel by viewModels()
    val locationViewModel: LocationViewModel by viewModels()
    internal val feedViewModel: BillingViewModel by viewModels()
    /**
     * Taken from MyApplication in onCreate, so this activity shares the application's instance
     * rather than owning one.
     */
    lateinit var billingClientLifecycle: BillingClientLifecycle
    private lateinit var broadcastReceiver: BroadcastReceiver
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Holds the last flag passed to setWebVisible, even when the WebView itself stays hidden.
     */
    internal var webVisible = true
    @JvmField val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            if(result.lastLocation != null){
                locationViewModel.saveLocation(result.lastLocation?.latitude.toString(), result.lastLocation?.longitude.toString())
            }
            fusedLocationProviderClient.removeLocationUpdates(this)
        }

        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        }

    }

    /**
     * With either fine or coarse permission granted, it reads the cached last location. Without
     * either, it shows the permission prompt only when the GPS provider is on, so with GPS off
     * nothing is asked and no location is read.
     */
    fun requestLocationPermission() {
        // 既に許可しているか
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // lastLocation returns a Task whose result can be null when the device has no cached
            // fix; this listener only logs.
            fusedLocationProviderClient.lastLocation.addOnSuccessListener { location: Location? ->
                if (location == null) {
                    Log.d("ExapmleActivity", "onSuccess: Service returned null Location")
                } else {
                    Log.d("location2", "${location.latitude}/${location.latitude}")
                }
            }
            // A second lastLocation Task is started, and its result is handed to
            // app.ui.MultiCallback built with 2 and this activity.
            fusedLocationProviderClient.lastLocation.addOnSuccessListener(app.ui.MultiCallback(2, this))
        } else {
            if (isGPSEnabled()) {
                // Both permissions are requested in one system dialog; the grant map comes back to
                // permissionLauncher.
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        }
    }

    /**
     * registerForActivityResult must be called before the activity starts; as a property
     * initializer it runs during construction, which meets that rule. The lambda receives a map
     * from permission name to granted flag.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                if (it.containsValue(true)) {
                }
            }

    /**
     * Only GPS_PROVIDER is checked, so a device with network location but GPS switched off returns
     * false.
     */
    private fun isGPSEnabled():Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Uses the external payment page only when the app is flagged for informal payment and the URL
     * is not blank; a URL made only of spaces counts as blank and falls through to
     * BillingFragment. Either screen goes on the back stack, so Back returns to the previous
     * screen.
     */
    fun showPointPurchase(){
        if(((application) as MyApplication).isInformalPayment && !((application) as MyApplication).informalPaymentUrl.isBlank()){
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.container, WebViewFactory.newInstance((application as MyApplication).informalPaymentUrl))
                addToBackStack("MainActivity")
                commit()
            }
        }
        else{
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.container, BillingFragment())
                addToBackStack("MainActivity")
                commit()
            }
        }
    }

    fun showSettingsFragment() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, ContentFragment())
            addToBackStack("MainActivity")
            commit()
        }
    }

    /**
     * The dialog shows the not-enough-points text; 1 and isForceCallback are passed through
     * unchanged.
     */
    fun showNotEnoughPointDialog() {
        MessageDialogFragment.newInstance(getString(R.string.error_enough_point), 1, isForceCallback = true)
            .show(supportFragmentManager, "")
    }

    /**
     * Each tab compares the fragment left after the back stack is emptied with its own screens and
     * returns without a transaction when one of them is already shown. Otherwise it replaces the
     * container without adding to the back stack, so a tab screen becomes the new root.
     */
    fun clickNaviMenu(view: View){
        supportFragmentManager.apply {
            // One popBackStackImmediate() per entry clears the whole back stack before
            // findFragmentById below reads the screen left at its bottom.
            for (i in 1..backStackEntryCount) {
                popBackStackImmediate()
            }
        }

        // Read after the pops, so this is the root screen. It is null when the container is empty;
        // then no type check matches and the tab's fragment is placed.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        when(view.id){

            // All four search-related screens count as the search tab, so tapping it from any of
            // them does nothing.
            R.id.naviSearch->{

                if(currentFragment is SearchThumbnailFragment) {
                    return
                }
                if(currentFragment is SearchFragment) {
                    return
                }
                if(currentFragment is SearchSettingFragment) {
                    return
                }
                if(currentFragment is ProvisionalSearchFragment) {
                    return
                }
                // isRegistCodeTwo picks the screen: true gives SearchThumbnailFragment, false
                // gives ProvisionalSearchFragment.
                when(loginUserViewModel.isRegistCodeTwo()) {
                    true ->
                        supportFragmentManager.beginTransaction().apply {
                            replace(R.id.container, SearchThumbnailFragment())
                            commit()
                        }
                    false ->
                        supportFragmentManager.beginTransaction().apply {
                            replace(R.id.container, ProvisionalSearchFragment())
                            commit()
                        }
                }
            }

            R.id.naviMessage->{
                if(currentFragment is MessageThreadFragment) {
                    return
                }
                supportFragmentManager.beginTransaction().apply {
                    // The 0 is passed to newInstance unchanged.
                    replace(R.id.container, MessageThreadFragment.newInstance(0))
                    commit()
                }
            }
            R.id.naviRss->{
                if(currentFragment is RssListFragment) {
                    return
                }
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.container, RssListFragment())
                    commit()
                }
            }
            R.id.naviFootprint->{
                // Both footprint screens count as the footprint tab.
                if(currentFragment is FootprintsThumbnailFragment) {
                    return
                }
                // FootprintsListFragment is tested as a fragment type here; the check passes only if
                // currentFragment is an instance of it.
                if(currentFragment is FootprintsListFragment) {
                    return
                }
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.container, FootprintsThumbnailFragment())
                    commit()
                }
            }
            R.id.naviPoint->{
                // Only BillingFragment counts as the current point screen; while
                // ExternalWebViewFragment from showPointPurchase is on screen, a tap replaces it
                // again.
                if(currentFragment is BillingFragment) {
                    return
                }
                // Unlike the other tabs, this goes through showPointPurchase and therefore adds a
                // back-stack entry.
                showPointPurchase()

            }
        }
    }

    /**
     * The order matters: binding must exist before any view access, fusedLocationProviderClient
     * before requestLocationPermission, and billingClientLifecycle before its LiveData is
     * observed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<MainActivityBinding>(this, R.layout.activity_main)
        binding.activity = this

        // Disallow screenshots of this app.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // Must come before requestLocationPermission below, which dereferences this lateinit
        // field.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        // Acts only on intents whose is_fcm extra is true. message_id and type default to 0, so an
        // intent without a message_id never shows a snackbar. For example, id 15 with type 2 shows
        // the message snackbar, type 3 shows the information snackbar, and type 4 falls to else.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.apply intent@{
                    if (this@intent.getBooleanExtra("is_fcm", false)) {
                        val message = this.getStringExtra("message")
                        val messageId = this.getIntExtra("message_id", 0)
                        val type = this.getIntExtra("type", 0)
                        // type 2 is a message, type 3 an information notice
                        when {
                            (messageId > 0 && type == 2) -> {
                                Snackbar.make(
                                    binding.coordinatorLayout,
                                    this@MainActivity.getString(R.string.text_snackbar_message, message.toString()),
                                    Snackbar.LENGTH_LONG
                                ).apply {
                                    // Both snackbar branches use the same translucent black
                                    // background and pink action text.
                                    val color = ContextCompat.getColor(this@MainActivity, R.color.black2Transparent)
                                    this.setBackgroundTint(color)
                                    val buttonColor = ContextCompat.getColor(this@MainActivity, R.color.pink2)
                                    this.setActionTextColor(buttonColor)
                                    // Type 2 actions open the chat (PositionClickListener), type 3
                                    // the information (ActionClickListener), both by messageId.
                                    this.setAction(R.string.text_snackbar_button, PositionClickListener(messageId, 2, this@MainActivity))
                                }.show()
                            }
                            (messageId > 0 && type == 3) -> {
                                Snackbar.make(
                                    binding.coordinatorLayout,
                                    this@MainActivity.getString(R.string.text_snackbar_information, message.toString()),
                                    Snackbar.LENGTH_LONG
                                ).apply {
                                    val color = ContextCompat.getColor(this@MainActivity, R.color.black2Transparent)
                                    this.setBackgroundTint(color)
                                    val buttonColor = ContextCompat.getColor(this@MainActivity, R.color.pink2)
                                    this.setActionTextColor(buttonColor)
                                    this.setAction(R.string.text_snackbar_button, ActionClickListener(messageId, 3, this@MainActivity))
                                }.show()
                            }
                            else ->{
                                // This label leaves only the apply block; nothing follows it in
                                // onReceive.
                                return@intent
                            }
                        }
                    }
                }
            }
        }

        LocalBroadcastManager.getInstance(this).apply {
            // LocalBroadcastManager delivers only broadcasts sent inside this process with the
            // action "intentFilter".
            registerReceiver(broadcastReceiver, IntentFilter("intentFilter"))
        }
        billingClientLifecycle = ((application) as MyApplication).billingClientLifecycle
        // From here the billing lifecycle receives this activity's lifecycle events.
        lifecycle.addObserver(billingClientLifecycle)

        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            // LoginFragment is placed first on a fresh start; a recreated activity keeps the
            // fragment restored from its saved state.
            replace(R.id.container, LoginFragment())
            commit()
        }

        requestLocationPermission()

        mainViewModel.gainUnreadCount()
        // NotificationChannel は、ChannelID、ChannelName、Importanceを入れてインスタンス化させる
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // SYSTEM_SERVICE は、dataBindingやroomなどのdatabaseインスタンスとは別にシステムに登録されているものが取れる
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // "Channel1" is the channel id. High importance, public lock-screen visibility and
            // vibration apply to notifications posted on it. Channels exist only from API 26,
            // hence the version check.
            val channel = NotificationChannel("Channel1", getString(R.string.channel_name), NotificationManager.IMPORTANCE_HIGH)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.enableVibration(true)
            manager?.createNotificationChannel(channel)
        }
        // JavaScript runs for every page loaded into binding.webView.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {

            override fun onReceivedSslError(view: WebView?,
                                            handler: SslErrorHandler?, error: SslError?) {
                // Cancelling aborts the load on any certificate error, so such a page is never
                // shown.
                handler?.cancel()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // From page start to page finish, the WebView is invisible and the progress bar
                // shows in its place.
                showProgress()
                view?.visibility = View.INVISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                view?.visibility = View.VISIBLE
                hideProgress()
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {

            }

            // A navigation whose whole URL is exactly "_blank" or "blank" reloads the current page
            // and is consumed. Any other URL goes to the default, which returns false and lets the
            // WebView load it itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                listOf(
                    "_blank",
                    "blank"
                ).firstOrNull { request.url.toString() == it }
                    ?.apply {
                        view.reload()
                        return true
                    }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        // The informal payment URL used by showPointPurchase is fetched only when the application
        // flag is set.
        if((application as MyApplication).isInformalPayment){
            feedViewModel.getInformalPaymentUrl()
        }

        // Each observer is bound to this activity's lifecycle: LiveData delivers only while it is
        // started and drops the observer on destroy. Each observer is built with this activity and
        // an index.
        mainViewModel.hasUnread.observe(this, MainActivityObserver(this, 0))
        mainViewModel.newsWindow.observe(this, MainActivityResultObserver(this, 0))
        mainViewModel.campaignBanner.observe(this, MainActivityObserver(this, 1))
        feedViewModel.productIdsLiveData.observe(this, MainActivityResultObserver(this, 1))
        billingClientLifecycle.eventIsApiSupport.observe(this, MainActivityObserver(this, 2))
        feedViewModel.state.observe(this, MainActivityResultObserver(this, 2))
        feedViewModel.stateLiveData.observe(this, MainActivityObserver(this, 3))
        mainViewModel.getFirebaseInstance()
    }

    /**
     * Starts Google Play's purchase screen for the product. Its details must have come back from
     * querySkuDetails first; an unknown product starts nothing.
     */
    fun launchBillingFlow(productId: String) {
        val skuDetails = billingClientLifecycle.skuDetailsMap[productId] ?: return
        billingClientLifecycle.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
    }

    /**
     * Returns the same instance as the feedViewModel property.
     */
    fun getFeedViewModel(): BillingViewModel {
        return feedViewModel
    }

    fun getMainViewModel(): MainViewModel {
        return mainViewModel
    }

    /**
     * Hides both the navigation container and the WebView; setWebVisible shows the navigation
     * container again.
     */
    fun hideWebView() {
        binding.navContainer.visibility = View.GONE
        binding.webView.visibility = View.GONE
    }

    fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * All five icons are first reset to their off state, then one is lit: 1 rss, 2 message, 3
     * search, 4 point, 5 footprint. Any other value leaves all of them off. Each icon sits on the
     * binding field shown, for example the rss icon on homeButton.
     */
    fun updateNaviIcons(selectNaviType : Int) {
        binding.homeButton.setImageResource(R.drawable.footer_rss)
        binding.closeButton.setImageResource(R.drawable.footer_search)
        binding.reloadButton.setImageResource(R.drawable.footer_message)
        binding.forwardButton.setImageResource(R.drawable.footer_footprint)
        binding.shareButton.setImageResource(R.drawable.footer_point)

        when(selectNaviType){
            1-> binding.homeButton.setImageResource(R.drawable.footer_rss_on)
            2-> binding.reloadButton.setImageResource(R.drawable.footer_message_on)
            3-> binding.closeButton.setImageResource(R.drawable.footer_search_on)
            5-> binding.forwardButton.setImageResource(R.drawable.footer_footprint_on)
            4-> binding.shareButton.setImageResource(R.drawable.footer_point_on)
        }
    }

    /**
     * The navigation container is always shown. The WebView shows only when flg is true and it
     * already has a non-empty URL, so setWebVisible(true) before any page has loaded still leaves
     * it GONE.
     */
    fun setWebVisible(flg: Boolean) {
        webVisible = flg
        binding.navContainer.visibility = View.VISIBLE
        binding.webView.visibility = if (flg && !binding.webView.url.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // Removes the receiver registered in onCreate before the activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate.
        mainViewModel.getCampainBanner()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        // フラグ設定
        const val DEFAULT_FLAG = 0
    }
}
