package com.telvevex.unison.service.repository;

import com.telvevex.unison.service.model.InitialData;
import com.telvevex.unison.service.model.RssTimeline;

import d9.Field;
import d9.FormUrlEncoded;
import d9.POST;

import r7.Continuation;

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
