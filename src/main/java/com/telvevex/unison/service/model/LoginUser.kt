/*
 * Mutable record of one user's profile, login credentials, balances, coupon and notification
 * settings, with every property writable after construction.
 */
package com.telvevex.unison.service.model

/**
 * Every parameter has a default, so LoginUser() yields empty strings, zeros and false;
 * pointAndCoin is stored separately and is not computed from point and coin.
 */
data class LoginUser(
    var nickname: String = "",
    var sexCd: Int = 0,
    var address: String = "",
    var birthday: String = "",
    var mailAddress: String = "",
    var password: String = "",
    var selfIntroduction: String = "", // 自己紹介文の本文
    var height: Int = 0,
    var profileParam1: Int =0,
    var profileParam2: Int =0,
    var profileParam3: Int =0,
    var profileParam4: Int =0,
    var imageUrl: String = "", // アイコン画像の URL
    var videoUrl: String = "", // アイコン動画の URL
    var pointAndCoin: Int = 0, // 無料ポイントと購入コインとの合算
    var point: Int = 0, // 無料ポイント
    var coin: Int = 0, // 購入コイン
    var couponName: String = "", // クーポン名
    var couponExpireDatetime: String = "", // クーポン有効期限
    var isRejectMailNotification: Boolean = false, // メール通知不要
    var isAvailableDailyMatching: Boolean = false, // 毎日マッチング有効フラグ
    var defaultImageUrl: String = "", // デフォルトアイコン画像
    var registCd: Int = 0 // 登録区分
)
