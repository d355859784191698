/*
 * Wraps a Retrofit service in one shared instance. getInstance builds a single ApiRepository, and
 * its initializers first build an OkHttpClient with ten-second timeouts, a User-Agent interceptor
 * and a logging interceptor, then build Retrofit on that client and create the ApiService proxy.
 * Each suspend method passes its arguments unchanged, in the same order, to the ApiService method
 * of the same name and returns that Response<String>. The repository adds no validation, retries
 * or parsing. ScalarsConverterFactory is the only converter, so response bodies reach callers as
 * raw strings that must be parsed elsewhere.
 */
package com.telvevex.unison.service.repository

import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class ApiRepository @Throws(
    KeyManagementException::class, KeyStoreException::class, NoSuchAlgorithmException::class,
    NoSuchProviderException::class
) constructor() {
    companion object Factory {
        private const val TAG = "ApiRepository"
        /**
         * Stays null until the first getInstance call and afterwards holds the one shared
         * repository.
         */
        private var instance: ApiRepository? = null

        @Throws(
            KeyManagementException::class, KeyStoreException::class, NoSuchAlgorithmException::class,
            NoSuchProviderException::class
        )
        fun getInstance(): ApiRepository {
            // The unlocked read returns an existing instance without locking. The second check
            // inside synchronized(this) makes two threads that race on the first call build only
            // one ApiRepository.
            return instance ?: synchronized(this) {
                instance ?: ApiRepository().also { instance = it }
            }
        }
    }

    /**
     * Assigned once in init, after okHttpClient and retrofit exist, and every public method
     * forwards to it.
     */
    private var apiService: ApiService
    /**
     * Property initializers and init blocks run top to bottom, so this client is fully built
     * before init hands it to Retrofit. Moving the init block above this declaration would give
     * Retrofit a null client.
     */
    private val okHttpClient = OkHttpClient.Builder().apply {
        // The same 10-second limit covers connecting, each write and each read. A multipart upload
        // in sendMessage or registProfile therefore fails once a single write stalls longer than
        // that.
        val timeOut = 10L
        writeTimeout(timeOut, TimeUnit.SECONDS)
        readTimeout(timeOut, TimeUnit.SECONDS)
        connectTimeout(timeOut, TimeUnit.SECONDS)

        // Adds the app's User-Agent header to every request
        addInterceptor(object : Interceptor {
            // Runs as an application interceptor on every call through this client. It runs before
            // the logging interceptor, because interceptors run in the order they are added.
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                val originalRequest = chain.request()
                // Request objects are immutable, so the header is added to a copy built with
                // newBuilder, and proceed continues the chain with that copy.
                val newRequestBuilder = originalRequest.newBuilder()
                // addHeader appends rather than replaces, so a User-Agent already set on the
                // request would be sent alongside this one. Once a User-Agent is present, OkHttp
                // does not add its own default.
                newRequestBuilder.addHeader("User-Agent", "Unison/1.1.0.0 Android")
                return chain.proceed(newRequestBuilder.build())
            }
        })

        // Added second so that, if its level is raised, logged requests already carry the
        // User-Agent header.
        addInterceptor(getLoggingInterceptor())
    }.build()
    /**
     * Built in init from okHttpClient, and assigned before apiService, which is created from it.
     */
    private val retrofit : Retrofit

    /**
     * The base URL comes from the api.base.url system property when it is set, and otherwise from
     * the built-in default. Retrofit needs it to end with a slash so that relative endpoint paths
     * resolve under it.
     */
    init {
        // 個々のオブジェクトを生成
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", "https://app.example/"))
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
        // create returns a dynamic proxy that implements ApiService, so endpoint paths, HTTP
        // methods and parameter encodings are all defined on that interface, not here.
        apiService = retrofit.create(ApiService::class.java)
    }

    /**
     * At Level.NONE this interceptor logs nothing. Raising the level prints requests, and at BODY
     * also their bodies, which include fields such as password and onetime_password.
     */
    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().also {
            // set log level
            it.level = HttpLoggingInterceptor.Level.NONE
        }
    }

    /**
     * All thirteen parameters are Strings, so swapping two arguments still compiles and sends the
     * values under the wrong field names. userAgent is sent as a field of its own, separate from
     * the User-Agent header the interceptor adds.
     */
    suspend fun init(
        onetimePassword: String, latitude: String, longitude: String, language: String,
        identificationId: String, version: String, userAgent: String, osVersion: String,
        appCode: String, androidAdvertisingId: String, appsflyerId: String, mediaSource: String,
        campaign: String): Response<String>
    {
        return apiService.init(
            onetimePassword, latitude, longitude, language, identificationId, version, userAgent,
            osVersion, appCode, androidAdvertisingId, appsflyerId, mediaSource, campaign)
    }

    /**
     * Takes no arguments, so the request carries only what ApiService's annotations and the
     * interceptor supply.
     */
    suspend fun checkVersion(): Response<String> {
        return apiService.checkVersion()
    }

    suspend fun succeed(userId: String, mailAddress: String, password: String): Response<String> {
        return apiService.succeed(userId, mailAddress, password)
    }

    suspend fun getLoginUserData(userId: String, openFlag: Int): Response<String> {
        return apiService.getLoginUserData(userId, openFlag)
    }

    suspend fun regist(
        userId: String, nickName: String, address: String, country: String, birthDay: String, latitude: String,
        longitude: String): Response<String>
    {
        return apiService.regist(userId, nickName, address, country, birthDay, latitude, longitude)
    }

    suspend fun getFavorites(userId: String, order: String): Response<String> {
        return apiService.getFavorites(userId, order)
    }

    suspend fun getUnreadCount(userId: String): Response<String> {
        return apiService.getUnreadCount(userId)
    }

    /**
     * userId is nullable here, unlike most methods. Whether a null is left out or sent depends on
     * the annotation on the matching ApiService parameter.
     */
    suspend fun getProductIds(userId: String?): Response<String> {
        return apiService.getProductIds(userId)
    }

    suspend fun getMessageId(userId: String, targetUserId: Int): Response<String> {
        return apiService.getMessageId(userId, targetUserId)
    }

    suspend fun getMessage(
        userId: String, messageId: Int, type: Int, offset: Int): Response<String>
    {
        return apiService.getMessage(userId, messageId, type, offset)
    }

    suspend fun getMessageUserId(userId: String, messageId: Int, type: Int): Response<String> {
        return apiService.getMessageUserId(userId, messageId, type)
    }

    suspend fun getHelpContents(userId: String): Response<String> {
        return apiService.getHelpContents(userId)
    }

    suspend fun getAllMessages(userId: String, reload: Int): Response<String> {
        return apiService.getAllMessages(userId, reload)
    }

    suspend fun removeFavorite(userId: String, favoriteUserId: Int): Response<String> {
        return apiService.removeFavorite(userId, favoriteUserId)
    }

    /**
     * age is an Int but address is a String. Both are forwarded exactly as typed.
     */
    suspend fun registAll(
        userId: String, sex: Int, identificationId: String, nickName: String, age: Int, address: String,
        country: String, latitude: String, longitude: String, invitationCode: String,
        mediaSource: String, campaign: String, osVersion: String): Response<String>
    {
        return apiService.registAll(
            userId, sex, identificationId, nickName, age, address, country, latitude, longitude,
            invitationCode, mediaSource, campaign, osVersion)
    }

    /**
     * Every field after profileOpenCd is a nullable Int passed straight through, so a caller may
     * leave any of them null. The repository never fills in defaults.
     */
    suspend fun registProfileOpenCds(
        userId: String, profileOpenCd: Int, nickName: Int?, area: Int?,
        age: Int?, height: Int?, prof1: Int?, prof2: Int?,
        prof3: Int?, prof4: Int?, picture: Int?, movie: Int?
    ): Response<String>
    {
        return apiService.registProfileOpenCds(
            userId, profileOpenCd, nickName, area, age, height, prof1,
            prof2, prof3, prof4, picture, movie)
    }

    suspend fun getRecommendUserList(userId: String): Response<String> {
        return apiService.getRecommendUserList(userId)
    }

    /**
     * Each parameter is named after the field it is sent as. They must line up position by position with
     * ApiService.search.
     */
    suspend fun search(
        userId: String?, gold: Int, order: Int,
        sex: String?, minAge: String?,
        maxAge: String?, round: String?,
        minHeight: String?, maxHeight: String?, prof1: String?, prof2: String?,
        prof3: String?, prof4: String?, attachment: String?, word: String?,
        latitude: String?, longitude: String?, searchLatitude: String?, searchLongitude: String?
    ): Response<String>
    {
        return apiService.search(
            userId, gold, order, sex, minAge, maxAge, round, minHeight, maxHeight,
            prof1, prof2, prof3, prof4, attachment, word, latitude, longitude,
            searchLatitude, searchLongitude)
    }

    suspend fun unAuthGetArticle(language: String, type: Int): Response<String> {
        return apiService.unAuthGetArticle(language, type)
    }

    suspend fun thumbnailSearchRandom(
        userId: String, typeCd: Int, readCd: Int, offset: Int,
        profParam: String, gold: Int,
        latitude: String,
        longitude: String
    ): Response<String>
    {
        // Here offset is the fourth argument, while thumbnailSearch takes it last, so argument
        // lists copied between the two must be reordered.
        return apiService.thumbnailSearchRandom(
            userId, typeCd, readCd, offset, profParam, gold, latitude, longitude)
    }

    suspend fun usePoint(
        userId: String, actionId: Int, hosyoPt: Int, page: Int = 0): Response<String>
    {
        return apiService.usePoint(userId, actionId, hosyoPt, page)
    }

    /**
     * Counterpart of removeFavorite, taking the same two arguments in the same order.
     */
    suspend fun registFavorite(userId: String, favoriteUserId: Int): Response<String> {
        return apiService.registFavorite(userId, favoriteUserId)
    }

    suspend fun getSecessionOptions(userId: String): Response<String> {
        return apiService.getSecessionOptions(userId)
    }

    /**
     * Takes the same mailAddress and password as succeed but no leading userId, for use before a
     * user id is known.
     */
    suspend fun preLoginSucceed(mailAddress: String, password: String): Response<String> {
        return apiService.preLoginSucceed(mailAddress, password)
    }

    /**
     * userId and both coordinates are nullable while sex and offset are not, so a caller with no
     * stored id can still page through results by offset.
     */
    suspend fun provisionalSearch(
        userId: String?, sex: Int, latitude: String?, longitude: String?, offset: Int
    ): Response<String>
    {
        return apiService.provisionalSearch(userId, sex, latitude, longitude, offset)
    }

    /**
     * Each parameter is named after the field it is sent as, and offset comes last. The order must
     * match ApiService.thumbnailSearch.
     */
    suspend fun thumbnailSearch(
        userId: String, gold: Int, order: Int,
        sex: String, minAge: String, maxAge: String, round: String,
        minHeight: String, maxHeight: String,
        prof1: String, prof2: String, prof3: String, prof4: String,
        attachment: String, word: String, latitude: String, longitude: String,
        offset: Int
    ): Response<String>
    {
        return apiService.thumbnailSearch(
            userId, gold, order, sex, minAge, maxAge, round, minHeight, maxHeight,
            prof1, prof2, prof3, prof4, attachment, word, latitude, longitude,
            offset)
    }

    suspend fun secessionExecute(userId: String, removalReason: Int): Response<String> {
        return apiService.secessionExecute(userId, removalReason)
    }

    suspend fun inspectNothing(kind: Int): Response<String> {
        return apiService.inspectNothing(kind)
    }

    suspend fun inspectOtherTransition(osType: Int): Response<String> {
        return apiService.inspectOtherTransition(osType)
    }

    suspend fun inspectSelfTransition(
        osType: Int, identificationId: String, appCode: String
    ): Response<String>
    {
        return apiService.inspectSelfTransition(osType, identificationId, appCode)
    }

    /**
     * Takes the same fields as inspectStartUp plus a leading userId, and the other five keep the
     * same relative order.
     */
    suspend fun inspectInit(
        userId: String, identificationId: String, osType: Int, appCode: String, userAgent: String,
        androidAdvertisingId: String
    ): Response<String>
    {
        return apiService.inspectInit(userId, identificationId, osType, appCode, userAgent,
            androidAdvertisingId)
    }

    suspend fun inspectImageList(): Response<String> {
        return apiService.inspectImageList()
    }

    /**
     * picture and movie are nullable parts. How a null part is treated depends on ApiService's
     * annotations, while the RequestBody fields must always be supplied.
     */
    suspend fun sendMessage(
        userId: RequestBody, targetUserId: RequestBody, type: RequestBody, gold: RequestBody,
        message: RequestBody, boardId: RequestBody?, picture: MultipartBody.Part?,
        movie: MultipartBody.Part?
    ): Response<String>
    {
        // boardId is the only nullable RequestBody. The other five must be non-null RequestBody
        // values built by the caller.
        return apiService.sendMessage(
            userId, targetUserId, type, gold, message, boardId, picture, movie)
    }

    suspend fun getCampaignBanner(userId: String): Response<String> {
        return apiService.getCampaignBanner(userId)
    }

    suspend fun inspectStartUp(
        identificationId: String, osType: Int, appCode: String, userAgent: String, androidAdvertisingId: String
    ): Response<String>
    {
        return apiService.inspectStartUp(identificationId, osType, appCode, userAgent, androidAdvertisingId)
    }

    suspend fun userBlockList(userId: String): Response<String> {
        return apiService.userBlockList(userId)
    }

    suspend fun userBlockRelease(userId: String, blockedUserId: Int): Response<String> {
        return apiService.userBlockRelease(userId, blockedUserId)
    }

    suspend fun isReject(): Response<String> {
        return apiService.isReject()
    }

    /**
     * picture and movie are optional multipart parts. The remaining fields are plain RequestBody values
     * sent with every call.
     */
    suspend fun registProfile(
        userId: RequestBody, selfIntroduction: RequestBody,
        height: RequestBody, prof1: RequestBody, prof2: RequestBody, prof3: RequestBody,
        prof4: RequestBody, avatar: RequestBody?,
        picture: MultipartBody.Part?, movie: MultipartBody.Part?
    ): Response<String>
    {
        return apiService.registProfile(
            userId, selfIntroduction, height, prof1, prof2, prof3, prof4, avatar, picture, movie)
    }

    /**
     * Like getProductIds, this accepts a null userId and leaves its handling to ApiService's
     * annotations.
     */
    suspend fun getInformalPaymentUrl(userId: String?): Response<String> {
        return apiService.getInformalPaymentUrl(userId)
    }

    suspend fun sendInquiry(userId: String, inquiryText: String): Response<String> {
        return apiService.sendInquiry(userId, inquiryText)
    }

    /**
     * This overload omits maxListRtk and calls the two-argument ApiService.getActionPoint. The
     * overload below calls the three-argument one, and Kotlin picks between them by the number of
     * arguments.
     */
    suspend fun getActionPoint(userId: String, actionId: Int): Response<String> {
        return apiService.getActionPoint(userId, actionId)
    }

    suspend fun getActionPoint(
        userId: String, actionId: Int, maxListRtk: Int
    ): Response<String>
    {
        return apiService.getActionPoint(userId, actionId, maxListRtk)
    }

    suspend fun badgeContentList(userId: String): Response<String> {
        return apiService.badgeContentList(userId)
    }

    suspend fun getVisitLogs(userId: String, order: String): Response<String> {
        return apiService.getVisitLogs(userId, order)
    }

    suspend fun getCities(prefectureId: Int): Response<String> {
        return apiService.getCities(prefectureId)
    }

    suspend fun sendFreeUserList(userId: String, sort: Int): Response<String> {
        return apiService.sendFreeUserList(userId, sort)
    }

    /**
     * orderId and originalJson are forwarded as raw strings, and the repository neither parses nor
     * checks originalJson.
     */
    suspend fun androidConsumable(
        userId: String, orderId: String, originalJson: String
    ): Response<String>
    {
        return apiService.androidConsumable(userId, orderId, originalJson)
    }

    suspend fun checkInformations(userId: String): Response<String> {
        return apiService.checkInformations(userId)
    }

    suspend fun registMailAddress(
        userId: String, mailAddress: String, password: String
    ): Response<String>
    {
        return apiService.registMailAddress(userId, mailAddress, password)
    }

    suspend fun registSettings(userId: String, location: Int, coord: Int): Response<String> {
        return apiService.registSettings(userId, location, coord)
    }

    suspend fun getUserData(
        userId: String, targetUserId: Int, type: Int
    ): Response<String>
    {
        return apiService.getUserData(userId, targetUserId, type)
    }

    /**
     * Counterpart of userBlockRelease. Both take the acting userId as a String and the other user
     * as an Int id.
     */
    suspend fun userBlock(userId: String, blockUserId: Int): Response<String> {
        return apiService.userBlock(userId, blockUserId)
    }

    suspend fun homesAndroid(version: String, appCode: String): Response<String> {
        return apiService.homesAndroid(version, appCode)
    }

    suspend fun checkCity(address: String): Response<String> {
        return apiService.checkCity(address)
    }

    /**
     * gold sits between userId and targetUserId here, unlike getUserData, where the target id
     * follows userId directly.
     */
    suspend fun sendFreeUser(userId: String, gold: Int, targetUserId: Int): Response<String> {
        return apiService.sendFreeUser(userId, gold, targetUserId)
    }

    suspend fun deleteMessages(
        userId: String, messageId: Int, type: Int
    ): Response<String>
    {
        return apiService.deleteMessages(userId, messageId, type)
    }

    /**
     * The first parameter is named id rather than userId but is forwarded in the same first
     * position.
     */
    suspend fun registNotification(id: String, token: String): Response<String> {
        return apiService.registNotification(id, token)
    }

    suspend fun sendWarning(userId: String, targetUserId: Int): Response<String> {
        return apiService.sendWarning(userId, targetUserId)
    }

    /**
     * Eleven arguments, with osType the only Int. The Strings around it must stay in
     * ApiService.activate's order, since a misordered pair of Strings still compiles.
     */
    suspend fun activate(
        language: String, country: String, osType: Int, osVersion: String, appCode: String,
        identificationId: String, userAgent: String, androidAdvertisingId: String,
        appsflyerId: String, mediaSource: String, campaign: String): Response<String>
    {
        return apiService.activate(
            language, country, osType, osVersion, appCode, identificationId, userAgent,
            androidAdvertisingId, appsflyerId, mediaSource, campaign)
    }
}
