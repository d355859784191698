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

/**
 * All network calls share one OkHttpClient and one Retrofit. Obtain this through getInstance()
 * rather than the constructor so they are built once per process.
 */
class ApiRepository @Throws(
    KeyManagementException::class, KeyStoreException::class, NoSuchAlgorithmException::class,
    NoSuchProviderException::class
) constructor() {
    companion object Factory {
        private const val TAG = "ApiRepository"
        private var instance: ApiRepository? = null

        @Throws(
            KeyManagementException::class, KeyStoreException::class, NoSuchAlgorithmException::class,
            NoSuchProviderException::class
        )
        fun getInstance(): ApiRepository {
            // The first check skips the lock once an instance exists, and the second check inside
            // the lock stops two threads that both saw null from each building a separate client
            // and Retrofit.
            return instance ?: synchronized(this) {
                // The instance is stored only after the constructor returns. If construction
                // throws one of the declared exceptions, instance stays null and the next call
                // tries again.
                instance ?: ApiRepository().also { instance = it }
            }
        }
    }

    /**
     * Every public method below forwards its arguments unchanged and in the same order to this
     * service. Reordering parameters here without changing ApiService silently sends values under
     * the wrong field names.
     */
    private var apiService: ApiService
    private val okHttpClient = OkHttpClient.Builder().apply {
        // The same limit applies to each phase on its own. A slow request can therefore take up to
        // about 10 s to connect, then up to 10 s between writes and up to 10 s between reads.
        val timeOut = 10L
        writeTimeout(timeOut, TimeUnit.SECONDS)
        readTimeout(timeOut, TimeUnit.SECONDS)
        connectTimeout(timeOut, TimeUnit.SECONDS)

        // Adds the app's User-Agent header to every request
        addInterceptor(object : Interceptor {
            // This runs for every call made through okHttpClient, including the multipart uploads.
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                val originalRequest = chain.request()
                val newRequestBuilder = originalRequest.newBuilder()
                // addHeader appends a header instead of replacing one, so a User-Agent already on
                // the request is kept alongside this one. Without this interceptor OkHttp would
                // send its own default User-Agent.
                newRequestBuilder.addHeader("User-Agent", "Unison/1.1.0.0 Android")
                return chain.proceed(newRequestBuilder.build())
            }
        })

        // Interceptors run in the order they are added. Because this logger comes after the
        // User-Agent interceptor, it sees the request with that header already set.
        addInterceptor(getLoggingInterceptor())
    }.build()
    /**
     * okHttpClient is declared above, so it is already built when init assigns retrofit. Moving
     * this block before the client property would hand Retrofit a null client.
     */
    private val retrofit : Retrofit

    init {
        // 個々のオブジェクトを生成
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", "https://app.example/"))
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
        // Only the scalars converter is registered. Every endpoint must therefore declare
        // Response<String> and plain or RequestBody parameters, because Retrofit fails at call
        // time for types no converter handles.
        apiService = retrofit.create(ApiService::class.java)
    }

    /**
     * At Level.NONE this interceptor logs nothing. Raising the level prints requests, and at BODY
     * also their bodies, which include fields such as pass and token.
     */
    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().also {
            // set log level
            it.level = HttpLoggingInterceptor.Level.NONE
        }
    }

    /**
     * Returns the raw Response, so a non-2xx status comes back as a value to check rather than as
     * an exception. IO failures and timeouts still throw from the suspend call.
     */
    suspend fun init(
        deviceIdentifier: String, advertisingId: String, id: String, pass: String, verCode: String,
        os: String, nameTmp: String, mailTmp: String, birthTmp: String, adminTmp: String,
        prefCmeTmp: String, cityCmeTmp: String, token: String): Response<String>
    {
        return apiService.init(
            deviceIdentifier, advertisingId, id, pass, verCode, os, nameTmp, mailTmp, birthTmp,
            adminTmp, prefCmeTmp, cityCmeTmp, token)
    }

    suspend fun checkVersion(): Response<String> {
        return apiService.checkVersion()
    }

    suspend fun succeed(userId: String, id: String, token: String): Response<String> {
        return apiService.succeed(userId, id, token)
    }

    suspend fun getLoginUserData(userId: String, ver: Int): Response<String> {
        return apiService.getLoginUserData(userId, ver)
    }

    suspend fun regist(
        id: String, pass: String, verCode: String, os: String, mailTmp: String, prefCmeTmp: String,
        cityCmeTmp: String): Response<String>
    {
        return apiService.regist(id, pass, verCode, os, mailTmp, prefCmeTmp, cityCmeTmp)
    }

    suspend fun getFavorites(userId: String, ver: String): Response<String> {
        return apiService.getFavorites(userId, ver)
    }

    suspend fun getUnreadCount(userId: String): Response<String> {
        return apiService.getUnreadCount(userId)
    }

    suspend fun getProductIds(userId: String?): Response<String> {
        return apiService.getProductIds(userId)
    }

    suspend fun getMessageId(userId: String, messageId: Int): Response<String> {
        return apiService.getMessageId(userId, messageId)
    }

    suspend fun getMessage(
        userId: String, messageId: Int, status: Int, page: Int): Response<String>
    {
        return apiService.getMessage(userId, messageId, status, page)
    }

    suspend fun getMessageUserId(userId: String, page: Int, userId2: Int): Response<String> {
        return apiService.getMessageUserId(userId, page, userId2)
    }

    suspend fun getHelpContents(userId: String): Response<String> {
        return apiService.getHelpContents(userId)
    }

    suspend fun getAllMessages(userId: String, page: Int): Response<String> {
        return apiService.getAllMessages(userId, page)
    }

    suspend fun removeFavorite(userId: String, favoriteUserId: Int): Response<String> {
        return apiService.removeFavorite(userId, favoriteUserId)
    }

    /**
     * ageFrom is an Int but ageTo is a String. Both are forwarded exactly as typed.
     */
    suspend fun registAll(
        userId: String, page: Int, pref: String, prefOption: String, ageFrom: Int, ageTo: String,
        blockList: String, searchOnline: String, sortOrder: String, freeWord: String,
        cityCmeTmp: String, mailTmp: String, status: String): Response<String>
    {
        return apiService.registAll(
            userId, page, pref, prefOption, ageFrom, ageTo, blockList, searchOnline, sortOrder,
            freeWord, cityCmeTmp, mailTmp, status)
    }

    /**
     * The nullable criteria are passed through as given. Whether a null leaves a field out of the
     * request depends on ApiService's annotations.
     */
    suspend fun registProfileOpenCds(
        userId: String, cdsSex: Int, cdsAgeFrom: Int?, cdsAgeTo: Int?,
        cdsJoinYmFrom: Int?, cdsLgnYmFrom: Int?, cdsFuNapFrom: Int?, cdsFuNapTo: Int?,
        cdsHeightFrom: Int?, cdsHeightTo: Int?, cdsPict: Int?, cdsPref: Int?
    ): Response<String>
    {
        return apiService.registProfileOpenCds(
            userId, cdsSex, cdsAgeFrom, cdsAgeTo, cdsJoinYmFrom, cdsLgnYmFrom, cdsFuNapFrom,
            cdsFuNapTo, cdsHeightFrom, cdsHeightTo, cdsPict, cdsPref)
    }

    suspend fun getRecommendUserList(userId: String): Response<String> {
        return apiService.getRecommendUserList(userId)
    }

    /**
     * The selectGa parameters run 1, 2, then 4 to 14. They must line up position by position with
     * ApiService.search.
     */
    suspend fun search(
        userId: String?, gender: Int, page: Int,
        bodyGa: String?, bodyGa2: String?,
        selectGa1: String?, selectGa2: String?,
        selectGa4: String?, selectGa5: String?, selectGa6: String?, selectGa7: String?,
        selectGa8: String?, selectGa9: String?, selectGa10: String?, selectGa11: String?,
        selectGa12: String?, selectGa13: String?, selectGa14: String?, searchMode: String?
    ): Response<String>
    {
        return apiService.search(
            userId, gender, page, bodyGa, bodyGa2, selectGa1, selectGa2, selectGa4, selectGa5,
            selectGa6, selectGa7, selectGa8, selectGa9, selectGa10, selectGa11, selectGa12, selectGa13,
            selectGa14, searchMode)
    }

    suspend fun unAuthGetArticle(articleId: String, kbn: Int): Response<String> {
        return apiService.unAuthGetArticle(articleId, kbn)
    }

    suspend fun thumbnailSearchRandom(
        userId: String, sex: Int, page: Int, blockList: Int,
        bodyGa: String, orderSort: Int,
        selectGa1: String,
        concierge: String
    ): Response<String>
    {
        return apiService.thumbnailSearchRandom(
            userId, sex, page, blockList, bodyGa, orderSort, selectGa1, concierge)
    }

    /**
     * page defaults to 0, so callers that do not page can leave it out.
     */
    suspend fun usePoint(
        userId: String, actionId: Int, hosyoPt: Int, page: Int = 0): Response<String>
    {
        return apiService.usePoint(userId, actionId, hosyoPt, page)
    }

    suspend fun registFavorite(userId: String, favoriteUserId: Int): Response<String> {
        return apiService.registFavorite(userId, favoriteUserId)
    }

    suspend fun getSecessionOptions(userId: String): Response<String> {
        return apiService.getSecessionOptions(userId)
    }

    suspend fun preLoginSucceed(userId: String, token: String): Response<String> {
        return apiService.preLoginSucceed(userId, token)
    }

    suspend fun provisionalSearch(
        userId: String?, sex: Int, bodyGa: String?, bodyGaMin: String?, blockList: Int
    ): Response<String>
    {
        return apiService.provisionalSearch(userId, sex, bodyGa, bodyGaMin, blockList)
    }

    /**
     * The selectGa parameters run 1, 2, then 4 to 11, and orderSort comes last. The order must
     * match ApiService.thumbnailSearch.
     */
    suspend fun thumbnailSearch(
        userId: String, userId2: Int, page: Int,
        regionPref: String, regionCity: String, bodyGa: String, bodyGaMin: String,
        selectGa1: String, selectGa2: String,
        selectGa4: String, selectGa5: String, selectGa6: String, selectGa7: String,
        selectGa8: String, selectGa9: String, selectGa10: String, selectGa11: String,
        orderSort: Int
    ): Response<String>
    {
        return apiService.thumbnailSearch(
            userId, userId2, page, regionPref, regionCity, bodyGa, bodyGaMin, selectGa1, selectGa2,
            selectGa4, selectGa5, selectGa6, selectGa7, selectGa8, selectGa9, selectGa10, selectGa11,
            orderSort)
    }

    suspend fun secessionExecute(userId: String, removalReason: Int): Response<String> {
        return apiService.secessionExecute(userId, removalReason)
    }

    suspend fun inspectNothing(kind: Int): Response<String> {
        return apiService.inspectNothing(kind)
    }

    suspend fun inspectOtherTransition(kind: Int): Response<String> {
        return apiService.inspectOtherTransition(kind)
    }

    suspend fun inspectSelfTransition(
        kind: Int, id: String, pass: String
    ): Response<String>
    {
        return apiService.inspectSelfTransition(kind, id, pass)
    }

    suspend fun inspectInit(
        userId: String, imageId: String, inspectId: Int, batteryLevel: String, batteryScale: String,
        pairAllIdList: String
    ): Response<String>
    {
        return apiService.inspectInit(userId, imageId, inspectId, batteryLevel, batteryScale,
            pairAllIdList)
    }

    suspend fun inspectImageList(): Response<String> {
        return apiService.inspectImageList()
    }

    /**
     * userId2 and audioFile are nullable parts. How a null part is treated depends on ApiService's
     * annotations, while the RequestBody fields must always be supplied.
     */
    suspend fun sendMessage(
        userId: RequestBody, audioBase64: RequestBody, audioSec: RequestBody, image1: RequestBody,
        image2: RequestBody, image3: RequestBody?, userId2: MultipartBody.Part?,
        audioFile: MultipartBody.Part?
    ): Response<String>
    {
        return apiService.sendMessage(
            userId, audioBase64, audioSec, image1, image2, image3, userId2, audioFile)
    }

    suspend fun getCampaignBanner(userId: String): Response<String> {
        return apiService.getCampaignBanner(userId)
    }

    suspend fun inspectStartUp(
        userId: String, licence: Int, latitude: String, longitude: String, freeWord: String
    ): Response<String>
    {
        return apiService.inspectStartUp(userId, licence, latitude, longitude, freeWord)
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
     * prof and hob are optional multipart parts. The remaining fields are plain RequestBody values
     * sent with every call.
     */
    suspend fun registProfile(
        userId: RequestBody, blood: RequestBody,
        splyJob: RequestBody, splyAfter: RequestBody, splyIndu: RequestBody, schoolLevel: RequestBody,
        splyIncome: RequestBody, splyTra: RequestBody?,
        prof: MultipartBody.Part?, hob: MultipartBody.Part?
    ): Response<String>
    {
        return apiService.registProfile(
            userId, blood, splyJob, splyAfter, splyIndu, schoolLevel, splyIncome, splyTra, prof, hob)
    }

    suspend fun getInformalPaymentUrl(userId: String?): Response<String> {
        return apiService.getInformalPaymentUrl(userId)
    }

    suspend fun sendInquiry(userId: String, inquiryText: String): Response<String> {
        return apiService.sendInquiry(userId, inquiryText)
    }

    /**
     * This overload passes no maxListRtk and calls the two-argument ApiService method.
     */
    suspend fun getActionPoint(userId: String, actionId: Int): Response<String> {
        return apiService.getActionPoint(userId, actionId)
    }

    /**
     * This overload also sends maxListRtk and calls ApiService's three-argument overload.
     */
    suspend fun getActionPoint(
        userId: String, actionId: Int, maxListRtk: Int
    ): Response<String>
    {
        return apiService.getActionPoint(userId, actionId, maxListRtk)
    }

    suspend fun badgeContentList(userId: String): Response<String> {
        return apiService.badgeContentList(userId)
    }

    suspend fun getVisitLogs(userId: String, countFrom: String): Response<String> {
        return apiService.getVisitLogs(userId, countFrom)
    }

    suspend fun getCities(prefectureId: Int): Response<String> {
        return apiService.getCities(prefectureId)
    }

    suspend fun sendFreeUserList(userId: String, freeUserIds: Int): Response<String> {
        return apiService.sendFreeUserList(userId, freeUserIds)
    }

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
        userId: String, mailTmp: String, prefCode: String
    ): Response<String>
    {
        return apiService.registMailAddress(userId, mailTmp, prefCode)
    }

    suspend fun registSettings(userId: String, kind: Int, value: Int): Response<String> {
        return apiService.registSettings(userId, kind, value)
    }

    suspend fun getUserData(
        userId: String, targetUserId: Int, matchingScoreMode: Int
    ): Response<String>
    {
        return apiService.getUserData(userId, targetUserId, matchingScoreMode)
    }

    suspend fun userBlock(userId: String, blockUserId: Int): Response<String> {
        return apiService.userBlock(userId, blockUserId)
    }

    suspend fun homesAndroid(userId: String, mood: String): Response<String> {
        return apiService.homesAndroid(userId, mood)
    }

    suspend fun checkCity(checkCityString: String): Response<String> {
        return apiService.checkCity(checkCityString)
    }

    suspend fun sendFreeUser(userId: String, mode: Int, checkList: Int): Response<String> {
        return apiService.sendFreeUser(userId, mode, checkList)
    }

    suspend fun deleteMessages(
        userId: String, messageId: Int, selectAll: Int
    ): Response<String>
    {
        return apiService.deleteMessages(userId, messageId, selectAll)
    }

    suspend fun registNotification(id: String, token: String): Response<String> {
        return apiService.registNotification(id, token)
    }

    suspend fun sendWarning(userId: String, userId2: Int): Response<String> {
        return apiService.sendWarning(userId, userId2)
    }

    suspend fun activate(
        userId: String, freeWord: String, apiType: Int, sex: String, nickName: String, freeMail: String,
        prefCode: String, cityCode: String, rsvT: String, rsvT2: String, rsvT3: String): Response<String>
    {
        return apiService.activate(
            userId, freeWord, apiType, sex, nickName, freeMail, prefCode, cityCode, rsvT, rsvT2,
            rsvT3)
    }
}
