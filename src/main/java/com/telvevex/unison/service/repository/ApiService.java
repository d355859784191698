/*
 * Declares the HTTP endpoints of the app's main backend as a Retrofit interface, covering account
 * setup and activation, user search, profiles, points, blocking, messages, articles, inquiries,
 * inspection calls and purchase settlement. Each method takes a Continuation as its last parameter
 * and returns Object, which is the shape Retrofit handles as a suspending call. A caller suspends
 * until the server answers and then resumes with a Response<String> carrying the status and the
 * raw body text. Paths have no leading slash, so they resolve under the path of whatever base URL
 * the Retrofit instance was built with. The methods share no state.
 */
package com.telvevex.unison.service.repository;

import retrofit2.Response;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import kotlin.coroutines.Continuation;

public interface ApiService {
    // メール登録(会員情報登録前)
    @FormUrlEncoded
    @POST("users/preLoginSucceed")
    Object preLoginSucceed(
        @Query("mail_address") String mail_address,
        @Field("password") String password,
        Continuation<? super Response<String>> continuation);

    // メール認証
    @FormUrlEncoded
    @POST("users/succeed")
    Object succeed(
        @Query("id") String id,
        @Query("mail_address") String mail_address,
        @Field("password") String password,
        Continuation<? super Response<String>> continuation);

    // 初期化
    @FormUrlEncoded
    @POST("users/init")
    Object init(
        @Field("onetime_password") String onetime_password,
        @Field("latitude") String latitude,
        @Field("longitude") String longitude,
        @Field("language") String language,
        @Field("identification_id") String identification_id,
        @Field("version") String version,
        @Field("user_agent") String user_agent,
        @Field("os_version") String os_version,
        @Field("app_cd") String app_cd,
        @Field("android_advertising_id") String android_advertising_id,
        @Field("appsflyer_id") String appsflyer_id,
        @Field("media_source") String media_source,
        @Field("campaign") String campaign,
        Continuation<? super Response<String>> continuation);

    // アクティベート
    @GET("users/activate")
    Object activate(
        @Query("language") String language,
        @Query("country") String country,
        @Query("os_type") int os_type,
        @Query("os_version") String os_version,
        @Query("app_cd") String app_cd,
        @Query("identification_id") String identification_id,
        @Query("user_agent") String user_agent,
        @Query("android_advertising_id") String android_advertising_id,
        @Query("appsflyer_id") String appsflyer_id,
        @Query("media_source") String media_source,
        @Query("campaign") String campaign,
        Continuation<? super Response<String>> continuation);

    ////////////////////////////////////////
    // 未読メッセージ数取得
    @GET("messages/getUnreadCount")
    Object getUnreadCount(
        @Query("id") String id,
        Continuation<? super Response<String>> continuation);

    // ログインユーザ情報取得
    @GET("users/getLoginUserData")
    Object getLoginUserData(
        @Query("id") String id,
        @Query("open_flag") int open_flag,
        Continuation<? super Response<String>> continuation);

    // お知らせコンテンツ取得
    @GET("articles/checkInformations")
    Object checkInformations(
        @Query("id") String id,
        Continuation<? super Response<String>> continuation);

    // 足跡取得 一覧
    @GET("visitLogs/getVisitLogs")
    Object getVisitLogs(
        @Query("id") String id,
        @Query("order") String order,
        Continuation<? super Response<String>> continuation);

    // お気に入り取得 一覧
    @GET("favorites/getFavorites")
    Object getFavorites(
        @Query("id") String id,
        @Query("order") String order,
        Continuation<? super Response<String>> continuation);

    // ランダム検索
    @GET("users/thumbnailSearchRandom")
    Object thumbnailSearchRandom(
        @Query("id") String id,
        @Query("type_cd") int type_cd,
        @Query("read_cd") int read_cd,
        @Query("offset") int offset,
        @Query("prof_param") String prof_param,
        @Query("gold") int gold,
        @Query("latitude") String latitude,
        @Query("longitude") String longitude,
        Continuation<? super Response<String>> continuation);

    // 仮検索
    @GET("users/provisionalSearch")
    Object provisionalSearch(
        @Query("id") String id,
        @Query("user") int user,
        @Query("latitude") String latitude,
        @Query("longitude") String longitude,
        @Query("offset") int offset,
        Continuation<? super Response<String>> continuation);

    // 検索
    @GET("users/search")
    Object search(
        @Query("id") String id,
        @Query("gold") int gold,
        @Query("order") int order,
        @Query("sex") String sex,
        @Query("min_age") String min_age,
        @Query("max_age") String max_age,
        @Query("round") String round,
        @Query("min_height") String min_height,
        @Query("max_height") String max_height,
        @Query("prof1") String prof1,
        @Query("prof2") String prof2,
        @Query("prof3") String prof3,
        @Query("prof4") String prof4,
        @Query("attachment") String attachment,
        @Query("word") String word,
        @Query("latitude") String latitude,
        @Query("longitude") String longitude,
        @Query("search_latitude") String search_latitude,
        @Query("search_longitude") String search_longitude,
        Continuation<? super Response<String>> continuation);

    // 詳細検索
    @GET("users/thumbnailSearch")
    Object thumbnailSearch(
        @Query("id") String id,
        @Query("gold") int gold,
        @Query("order") int order,
        @Query("sex") String sex,
        @Query("min_age") String min_age,
        @Query("max_age") String max_age,
        @Query("round") String round,
        @Query("min_height") String min_height,
        @Query("max_height") String max_height,
        @Query("prof1") String prof1,
        @Query("prof2") String prof2,
        @Query("prof3") String prof3,
        @Query("prof4") String prof4,
        @Query("attachment") String attachment,
        @Query("word") String word,
        @Query("latitude") String latitude,
        @Query("longitude") String longitude,
        @Query("offset") int offset,
        Continuation<? super Response<String>> continuation);

    // アカウント一括登録
    @FormUrlEncoded
    @POST("users/registAll")
    Object registAll(
        @Field("id") String id,
        @Field("sex") int sex,
        @Field("identification_id") String identification_id,
        @Field("nick_name") String nick_name,
        @Field("age") int age,
        @Field("address") String address,
        @Field("country") String country,
        @Field("latitude") String latitude,
        @Field("longitude") String longitude,
        @Field("invitation_code") String invitation_code,
        @Field("media_source") String media_source,
        @Field("campaign") String campaign,
        @Field("os_version") String os_version,
        Continuation<? super Response<String>> continuation);

    ////////////////////////////////////////

    ////////////////////////////////////////
    // ユーザーデータ取得
    @GET("users/getUserData")
    Object getUserData(
        @Query("id") String id,
        @Query("target_user_id") int target_user_id,
        @Query("type") int type,
        Continuation<? super Response<String>> continuation);

    ////////////////////////////////////////

    ////////////////////////////////////////
    // プロフィール情報登録
    @GET("users/regist")
    Object regist(
        @Query("id") String id,
        @Query("nick_name") String nick_name,
        @Query("address") String address,
        @Query("country") String country,
        @Query("birth_day") String birth_day,
        @Query("latitude") String latitude,
        @Query("longitude") String longitude,
        Continuation<? super Response<String>> continuation);

    // 通知ID登録
    @GET("users/registNotification")
    Object registNotification(
        @Query("id") String id,
        @Query("notification_id") String notification_id,
        Continuation<? super Response<String>> continuation);

    // 位置情報登録
    @GET("users/registSettings")
    Object registSettings(
        @Query("id") String id,
        @Query("location") int location,
        @Query("coord") int coord,
        Continuation<? super Response<String>> continuation);

    // インフォーマル決済URL取得
    @GET("settlements/getInformalPaymentUrl")
    Object getInformalPaymentUrl(
        @Query("id") String id,
        Continuation<? super Response<String>> continuation);

    // アクションポイント取得
    @GET("points/getActionPoint")
    Object getActionPoint(
        @Query("id") String id,
        @Query("type") int type,
        Continuation<? super Response<String>> continuation);

    // アクションポイント取得
    @GET("points/getActionPoint")
    Object getActionPoint(
        @Query("id") String id,
        @Query("type") int type,
        @Query("target_user_id") int target_user_id,
        Continuation<? super Response<String>> continuation);

    // ポイント使用
    @GET("points/usePoint")
    Object usePoint(
        @Query("id") String id,
        @Query("type") int type,
        @Query("gold") int gold,
        @Query("target_user_id") int target_user_id,
        Continuation<? super Response<String>> continuation);

    // ユーザーブロック設定
    @GET("users/userBlock")
    Object userBlock(
        @Query("id") String id,
        @Query("target_user_id") int target_user_id,
        Continuation<? super Response<String>> continuation);

    // ユーザーブロック解除
    @GET("users/userBlockRelease")
    Object userBlockRelease(
        @Query("id") String id,
        @Query("target_user_id") int target_user_id,
        Continuation<? super Response<String>> continuation);

    // ユーザーブロックリスト取得
    @GET("users/userBlockList")
    Object userBlockList(
        @Query("id") String id,
        Continuation<? super Response<String>> continuation);

    // プロフィール登録
    @Multipart
    @POST("users/registProfile")
    Object registProfile(
        @Part("id") RequestBody id,
        @Part("self_introduction") RequestBody self_introduction,
        @Part("height") RequestBody height,
        @Part("prof1") RequestBody prof1,
        @Part("prof2") RequestBody prof2,
        @Part("prof3") RequestBody prof3,
        @Part("prof4") RequestBody prof4,
        @Part("avatar") RequestBody avatar,
        @Part MultipartBody.Part picture,
        @Part MultipartBody.Part movie,
        Continuation<? super Response<String>> continuation);

    // プロフィール公開設定登録
    @GET("users/registProfileOpenCds")
    Object registProfileOpenCds(
        @Query("id") String id,
        @Query("profile_open_cd") int profile_open_cd,
        @Query("nick_name") Integer nick_name,
        @Query("area") Integer area,
        @Query("age") Integer age,
        @Query("height") Integer height,
        @Query("prof1") Integer prof1,
        @Query("prof2") Integer prof2,
        @Query("prof3") Integer prof3,
        @Query("prof4") Integer prof4,
        @Query("picture") Integer picture,
        @Query("movie") Integer movie,
        Continuation<? super Response<String>> continuation);

    // メールアドレス登録・変更
    @FormUrlEncoded
    @POST("users/registMailAddress")
    Object registMailAddress(
        @Query("id") String id,
        @Query("mail_address") String mail_address,
        @Field("password") String password,
        Continuation<? super Response<String>> continuation);

    // ユーザー退会 オプション取得
    @GET("secessions/getOptions")
    Object getSecessionOptions(
        @Query("id") String id,
        Continuation<? super Response<String>> continuation);

    // ユーザー退会 実行
    @GET("secessions/execute")
    Object secessionExecute(
        @Query("id") String id,
        @Query("reason") int reason,
        Continuation<? super Response<String>> continuation);

    // 市区町村チェック
    @GET("users/checkCity")
    Object checkCity(
        @Query("address") String address,
        Continuation<? super Response<String>> continuation);

    // 市区郡町村リスト取得
    @GET("cities/getCities")
    Object getCities(
        @Query("prefecture_cd") int prefecture_cd,
        Continuation<? super Response<String>> continuation);

    ////////////////////////////////////////

    ////////////////////////////////////////
    // ヘルプ
    // ヘルプコンテンツ取得
    @GET("articles/getHelpContents")
    Object getHelpContents(
        @Query("id") String id,
        Continuation<? super Response<String>> continuation);

    // 記事取得(未認証時用)
    @GET("articles/unAuthGetArticle")
    Object unAuthGetArticle(
        @Query("language") String language,
        @Query("type") int type,
        Continuation<? super Response<String>> continuation);

    // お問い合わせ送信
    @GET("inquiries/sendInquiry")
    Object sendInquiry(
        @Query("id") String id,
        @Query("content") String content,
        Continuation<? super Response<String>> continuation);

    ////////////////////////////////////////
    // インスペクト関連
    // インスペクト起動
    @GET("inspects/inspectInit")
    Object inspectInit(
        @Query("uid") String uid,
        @Query("identification_id") String identification_id,
        @Query("os_type") int os_type,
        @Query("app_cd") String app_cd,
        @Query("user_agent") String user_agent,
        @Query("android_advertising_id") String android_advertising_id,
        Continuation<? super Response<String>> continuation);

    // 自己遷移
    @GET("inspects/inspectSelfTransition")
    Object inspectSelfTransition(
        @Query("os_type") int os_type,
        @Query("identification_id") String identification_id,
        @Query("app_cd") String app_cd,
        Continuation<? super Response<String>> continuation);

    // 他遷移
    @GET("inspects/inspectOtherTransition")
    Object inspectOtherTransition(
        @Query("os_type") int os_type,
        Continuation<? super Response<String>> continuation);

    // スタートアップ確認
    @GET("inspects/inspectStartUp")
    Object inspectStartUp(
        @Query("identification_id") String identification_id,
        @Query("os_type") int os_type,
        @Query("app_cd") String app_cd,
        @Query("user_agent") String user_agent,
        @Query("android_advertising_id") String android_advertising_id,
        Continuation<? super Response<String>> continuation);

    // インスペクト無し通知
    @GET("inspects/inspectNothing")
    Object inspectNothing(
        @Query("type") int type,
        Continuation<? super Response<String>> continuation);

    // リジェクト状態の取得
    @GET("homes/isReject")
    Object isReject(Continuation<? super Response<String>> continuation);

    ////////////////////////////////////////////////////
    // 画像リストの取得
    @GET("inspects/inspectImageList")
    Object inspectImageList(Continuation<? super Response<String>> continuation);

    // ホーム起動
    @GET("homes/android")
    Object homesAndroid(
        @Query("version") String version,
        @Query("app_cd") String appCode,
        Continuation<? super Response<String>> continuation);

    // 商品ID取得
    @GET("settlements/getProductIds")
    Object getProductIds(
        @Query("id") String id,
        Continuation<? super Response<String>> continuation);

    // Android版 消費型アイテム精算処理
    @FormUrlEncoded
    @POST("settlements/androidConsumable")
    Object androidConsumable(
        @Field("id") String id,
        @Field("original_json") String originalJson,
        @Field("signature") String signature,
        Continuation<? super Response<String>> continuation);

    ///////////////////////////////////////////////////
    /////////////////////////////////////////////////////////
    // メッセージ機能

    // メッセージ全件取得
    @GET("messages/getAllMessages")
    Object getAllMessages(
        @Query("id") String id,
        @Query("reload") int reload,
        Continuation<? super Response<String>> continuation);

    // メッセージ取得
    @GET("messages/getMessage")
    Object getMessage(
        @Query("id") String id,
        @Query("message_id") int message_id,
        @Query("type") int type,
        @Query("offset") int offset,
        Continuation<? super Response<String>> continuation);

    // メッセージのユーザーID取得
    @GET("messages/getMessageUserId")
    Object getMessageUserId(
        @Query("id") String id,
        @Query("message_id") int message_id,
        @Query("type") int type,
        Continuation<? super Response<String>> continuation);

    // メッセージID取得
    @GET("messages/getMessageId")
    Object getMessageId(
        @Query("id") String id,
        @Query("user_id") int user_id,
        Continuation<? super Response<String>> continuation);

    // メッセージ送信
    @Multipart
    @POST("messages/sendMessage")
    Object sendMessage(
        @Part("id") RequestBody id,
        @Part("user_id") RequestBody user_id,
        @Part("type") RequestBody type,
        @Part("gold") RequestBody gold,
        @Part("message") RequestBody message,
        @Part("board_id") RequestBody board_id,
        @Part MultipartBody.Part picture,
        @Part MultipartBody.Part movie,
        Continuation<? super Response<String>> continuation);

    // メッセージ削除
    @GET("messages/deleteMessages")
    Object deleteMessages(
        @Query("id") String id,
        @Query("message_id") int message_id,
        @Query("type") int type,
        Continuation<? super Response<String>> continuation);

    // フリーユーザーリスト取得
    @GET("users/sendFreeUserList")
    Object sendFreeUserList(
        @Query("id") String id,
        @Query("sort") int sort,
        Continuation<? super Response<String>> continuation);

    // 通報送信
    @GET("users/sendWarning")
    Object sendWarning(
        @Query("id") String id,
        @Query("target_user_id") int target_user_id,
        Continuation<? super Response<String>> continuation);

    // フリーユーザーに送信
    @GET("users/sendFreeUser")
    Object sendFreeUser(
        @Query("id") String id,
        @Query("gold") int gold,
        @Query("target_user_id") int target_user_id,
        Continuation<? super Response<String>> continuation);

    // おすすめユーザーリスト取得
    @GET("messages/getRecommendUserList")
    Object getRecommendUserList(
        @Query("id") String id,
        Continuation<? super Response<String>> continuation);

    // バージョンチェック
    @GET("users/checkVersion")
    Object checkVersion(Continuation<? super Response<String>> continuation);

    // バッジコンテンツリスト取得
    @GET("users/badgeContentList")
    Object badgeContentList(
        @Query("id") String id,
        Continuation<? super Response<String>> continuation);

    // お気に入り登録
    @GET("favorites/regist")
    Object registFavorite(
        @Query("id") String id,
        @Query("target_user_id") int target_user_id,
        Continuation<? super Response<String>> continuation);

    // お気に入り削除
    @GET("favorites/remove")
    Object removeFavorite(
        @Query("id") String id,
        @Query("target_user_id") int target_user_id,
        Continuation<? super Response<String>> continuation);

    // キャンペーンバナー取得
    @GET("campaigns/getCampaignBanner")
    Object getCampaignBanner(
        @Query("id") String id,
        Continuation<? super Response<String>> continuation);
}
