/*
 * Describes the two form-encoded POST requests the timeline server accepts, whose bodies are
 * parsed into InitialData or RssTimeline by the Gson converter RssRepository registers.
 */
package com.telvevex.unison.service.repository;

import com.telvevex.unison.service.model.InitialData;
import com.telvevex.unison.service.model.RssTimeline;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

/**
 * Both methods post to the same "/" endpoint, and they differ only in the action field sent:
 * action_getInitialData or action_getRssTimeline. The leading slash makes the path absolute, so it
 * replaces any path in the base URL with the host root.
 */
public interface RssService {
    // 初期データ取得
    @FormUrlEncoded
    @POST("/")
    Object getInitialData(
        @Field("action_getInitialData") int action,
        @Field("unique_id") String uniqueId,
        @Field("app_os_type") int appOsType,
        @Field("app_version") String appVersion,
        @Field("language_cd") String languageCd,
        Continuation<? super InitialData> continuation);

    // タイムライン取得
    @FormUrlEncoded
    @POST("/")
    Object getTimeline(
        @Field("action_getRssTimeline") int action,
        @Field("key") String key,
        @Field("category") String category,
        Continuation<? super RssTimeline> continuation);
}
