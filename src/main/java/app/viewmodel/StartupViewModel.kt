/*
 * Runs the app's startup checks against a server: activating or re-linking a user id,
 * authenticating, checking for an update, reading account suspension and review flags, and reading
 * maintenance status. Each suspend method gathers device values and stored preferences, calls one
 * ApiRepository endpoint inside runCatching, splits the response body with splitTabRows and
 * matches the resulting parts. A method returns true only for particular SUCCESS shapes and
 * otherwise false. Outcomes are written into one shared Startup object, and those the screen must
 * show are posted through the state LiveData as SuccessModel or as Failed with a network or common
 * error string. activateUser stores the UID preference and the uid field; initUser later reads UID
 * back from preferences and initInspection sends the field, so activation must finish first if the
 * new id is to be used.
 */
package app.viewmodel

import android.app.Application
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.support.generateUid
import app.support.getLanguageTag
import app.support.isAllDigits
import app.support.splitTabRows
import app.ui.Logger as ErrorLogger
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.Startup
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.repository.ApiRepository
import com.telvevex.unison.service.repository.SharedPreferenceRepository
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException

/**
 * Repositories are created once in init, and the constructor declares these checked security
 * exceptions so that Java callers must handle them.
 */
class StartupViewModel @Throws(
    KeyManagementException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    NoSuchProviderException::class
) constructor(val myApplication: Application) : AndroidViewModel(myApplication) {

    // 初期値
    companion object {
        /**
         * Registration code stored in USER_REGIST_CD when activation returns a fresh id (pattern
         * 1); the PREVIOUS_ID path stores 1 or 2 instead.
         */
        const val DEFAULT_CODE = 0
    }

    private val apiRepository: ApiRepository
    val preferenceRepository: SharedPreferenceRepository
    /**
     * Single channel for results the UI must act on; postValue may be called from any thread, and
     * if several values are posted before the main thread delivers them, only the last one is
     * dispatched.
     */
    var state = MutableLiveData<State>()
    /**
     * Result holder shared by every method, and each post sends this same instance, so fields set
     * by an earlier call, such as loginBonus or isReject, are still there when a later call posts
     * it; isVersionUp, isReject and isReview are only ever set to true here.
     */
    val startup = Startup()
    /**
     * Current user id: seeded from the UID preference at construction, replaced by activateUser on
     * a match, and sent by initInspection.
     */
    var uid: String

    /**
     * UID is read from preferences only once here; a later change to that preference reaches the
     * uid field only through activateUser.
     */
    init {
        apiRepository = ApiRepository.getInstance()
        preferenceRepository = SharedPreferenceRepository()

        //共通部品からuidの取得
        uid = preferenceRepository.getPreferenceString(myApplication, "UID")
    }

    /**
     * Registers the device with the server and stores the returned id. runCatching covers both the
     * value gathering and the activate call. onSuccess and onFailure are inline, so the returns
     * inside them leave this function directly, and the code after them runs only when the parsed
     * response matched neither pattern.
     */
    suspend fun activateUser(): Boolean {
        runCatching {
            //activate
            val language = getLanguageTag()
            // Country code and device type are fixed values, not read from the device.
            val countryCode = "JP"
            val deviceType = 1
            val osVersion = Build.VERSION.RELEASE
            val packageName = myApplication.packageName
            // ANDROID_ID can be null, and in that case an empty string is sent.
            val deviceInfo = Settings.Secure.getString(
                myApplication.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: ""
            // http.agent holds the runtime's default HTTP user agent; an empty string is sent when
            // the property is unset.
            val browserInfo = System.getProperty("http.agent") ?: ""
            val advertisingId =
                preferenceRepository.getPreferenceString(myApplication, "ADVERTISING_ID")
            val appsflyerUid = preferenceRepository.getPreferenceString(myApplication, "APPSFLYER_UID")
            val appsflyerMediaSource =
                preferenceRepository.getPreferenceString(myApplication, "APPSFLYER_MEDIA_SOURCE")
            val appsflyerCampaign =
                preferenceRepository.getPreferenceString(myApplication, "APPSFLYER_CAMPAIGN")

            //レスポンスの処理
            apiRepository.activate(
                language,
                countryCode,
                deviceType,
                osVersion,
                packageName,
                deviceInfo,
                browserInfo,
                advertisingId,
                appsflyerUid,
                appsflyerMediaSource,
                appsflyerCampaign
            )
        }.onSuccess { response ->
            //基盤用文字列の生成
            val parts = splitTabRows(response.body())

            //パターンマッチング処理
            when {
                //パターン1
                parts.size == 2 && parts[0] == "SUCCESS" && parts[1].isAllDigits() -> {
                    // Pattern 1, e.g. parts ["SUCCESS", "12345"]: both uid and the UID preference
                    // become "12345", and USER_REGIST_CD becomes DEFAULT_CODE, 0.
                    val ssuid: String = parts[1]
                    uid = ssuid
                    preferenceRepository.setPreference(myApplication,"UID",ssuid)
                    preferenceRepository.setPreference(myApplication, "USER_REGIST_CD", DEFAULT_CODE)
                    return true
                }

                //パターン2
                parts.size == 4 && parts[1] == "PREVIOUS_ID" && parts[2].isAllDigits() && parts[3].isAllDigits() -> {
                    // Pattern 2 never checks parts[0]. For example, [x, "PREVIOUS_ID", "12345",
                    // "1"] stores UID "12345" and USER_REGIST_CD 2, while any other all-digit last
                    // part, such as "0", stores 1.
                    val ssuid: String = parts[2]
                    uid = ssuid
                    preferenceRepository.setPreference(myApplication,"UID",ssuid)
                    if (parts[3] == "1") {
                        preferenceRepository.setPreference(myApplication, "USER_REGIST_CD", 2)
                    } else {
                        preferenceRepository.setPreference(myApplication, "USER_REGIST_CD", 1)
                    }
                    return true
                }
            }
        }.onFailure { e ->
            ErrorLogger.debug(
                "b1" + " activate",
                "onFailure " + e.message
            )
            // Every exception caught by runCatching, whatever its source, is reported with the
            // error_network string.
            state.postValue(
                State.Failed(
                    error = Error(
                        myApplication.getString(R.string.error_network)
                    )
                )
            )
            return false
        }

        //パターン3
        state.postValue(
            State.Failed(
                error = Error(
                    myApplication.getString(R.string.error_common)
                )
            )
        )
        // Reached for any response that fits neither pattern, e.g. three parts or a non-digit id;
        // error_common was posted just above.
        return false
    }

    /**
     * Authenticates with the stored id and saves the one-time key. The local uid inside
     * runCatching hides the uid property: it is built by generateUid from the UID preference.
     * Because the when below has an else branch, every outcome returns from inside onSuccess or
     * onFailure.
     */
    suspend fun initUser(): Boolean {
        runCatching {
            //認証処理
            val uid = generateUid(
                preferenceRepository.getPreferenceString(
                    myApplication,
                    "UID"
                )
            )
            // Latitude and longitude are sent exactly as stored, as preference strings.
            val latitude = preferenceRepository.getPreferenceString(myApplication, "USER_LATITUDE")
            val longitude = preferenceRepository.getPreferenceString(myApplication, "USER_LONGITUDE")
            val language = getLanguageTag()
            val deviceInfo = Settings.Secure.getString(
                myApplication.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: ""
            // Fixed version string; loadIsReview sends the same literal, so the two must change
            // together.
            val appVersion = "1.1.0.0"
            val deviceOsInfo = System.getProperty("http.agent") ?: ""
            val osVersion = Build.VERSION.RELEASE
            val packageName = myApplication.packageName
            val advertisingId =
                preferenceRepository.getPreferenceString(myApplication, "ADVERTISING_ID")
            val appsflyerUid = preferenceRepository.getPreferenceString(myApplication, "APPSFLYER_UID")
            val appsflyerMediaSource =
                preferenceRepository.getPreferenceString(myApplication, "APPSFLYER_MEDIA_SOURCE")
            val appsflyerCampaign =
                preferenceRepository.getPreferenceString(myApplication, "APPSFLYER_CAMPAIGN")

            //レスポンスの処理
            apiRepository.init(
                uid,
                latitude,
                longitude,
                language,
                deviceInfo,
                appVersion,
                deviceOsInfo,
                osVersion,
                packageName,
                advertisingId,
                appsflyerUid,
                appsflyerMediaSource,
                appsflyerCampaign
            )
        }.onSuccess { response ->
            //基盤用文字列の生成
            val parts = splitTabRows(response.body())
            //パターンマッチング処理
            val success = "SUCCESS"
            // Pattern 1 needs SUCCESS first and at least two parts, since getOrNull(1) != null
            // acts as the size check; e.g. ["SUCCESS", "k1"] stores ONETIME_KEY "k1" and returns
            // true.
            when {
                //パターン1
                parts.isNotEmpty() && parts[0] == success && parts.getOrNull(1) != null -> {

                    //トークンの保存
                    preferenceRepository.setPreference(myApplication, "ONETIME_KEY", parts[1])

                    //ログインボーナス文字のセット
                    with(startup) {
                        // loginBonus is taken from the fourth part only when at least four parts
                        // exist; otherwise the value already in startup is kept.
                        if (parts.getOrNull(3) != null) {
                            loginBonus = parts[3]
                        }
                    }
                    return true
                }

                //パターン2 共通エラー
                else -> {
                    // Any other shape, including an empty list or a single SUCCESS part, posts
                    // error_common and returns false.
                    state.postValue(
                        State.Failed(
                            error = Error(
                                myApplication.getString(R.string.error_common)
                            )
                        )
                    )
                    return false
                }
            }
        }.onFailure { e ->
            ErrorLogger.debug(
                "b1" + " authentication",
                "onFailure " + e.message
            )
            state.postValue(
                State.Failed(
                    error = Error(
                        myApplication.getString(R.string.error_network)
                    )
                )
            )
            return false
        }

        //共通エラー
        state.postValue(
            State.Failed(
                error = Error(
                    myApplication.getString(R.string.error_common)
                )
            )
        )
        return false
    }

    /**
     * Asks whether an app update is needed, and the result runs against the usual sense. true
     * means the reply was SUCCESS with nothing to show. An update notice returns false after
     * posting startup as SuccessModel, so the caller must read state to tell that case from an
     * error.
     */
    suspend fun checkVersion(): Boolean {
        runCatching {
            //アップデート確認
            apiRepository.checkVersion()
        }.onSuccess { response ->
            //基盤用文字列の生成
            val parts = splitTabRows(response.body())
            //パターンマッチング処理
            when {
                //パターン1
                parts.size >= 2 && parts[0] == "SUCCESS" && parts[1].isNotEmpty() -> {
                    // E.g. ["SUCCESS", "text", "url"] sets isVersionUp, sets versionUpText to
                    // "text" and sets destinationUrl to "url". The url is taken only when there
                    // are exactly three parts; with four or more it is ignored and destinationUrl
                    // keeps its earlier value.
                    with(startup) {
                        isVersionUp = true
                        versionUpText = parts[1]
                        if (parts.size == 3 && parts[2].isNotEmpty()) {
                            destinationUrl = parts[2]
                        }
                    }
                    state.postValue(State.SuccessModel(startup))
                    return false
                }
                //パターン2
                parts.isNotEmpty() && parts[0] == "SUCCESS" -> {
                    // Reached for SUCCESS with no second part or an empty one; nothing is posted.
                    return true
                }
            }
        }.onFailure { e ->
            ErrorLogger.debug(
                "b1" + " checkVersion",
                "onFailure " + e.message
            )
            state.postValue(
                State.Failed(
                    error = Error(
                        myApplication.getString(R.string.error_network)
                    )
                )
            )
            return false
        }

        //パターン3 共通エラー
        state.postValue(
            State.Failed(
                error = Error(
                    myApplication.getString(R.string.error_common)
                )
            )
        )
        // Reached when the list is empty or its first part is not SUCCESS.
        return false
    }

    /**
     * Stores the account suspension flag in startup.isReject. It returns true for any two-part
     * SUCCESS reply, suspended or not, so callers must read startup.isReject afterwards to learn
     * the answer.
     */
    suspend fun loadIsReject(): Boolean {
        runCatching {
            //停止判定（アカウント）
            apiRepository.isReject()
        }.onSuccess { response ->
            //基盤用文字列の生成
            val parts = splitTabRows(response.body())
            //パターンマッチング処理
            val success = "SUCCESS"
            val flag = "1"
            when {
                // Exactly two parts are required. ["SUCCESS", "1"] sets isReject; ["SUCCESS", "0"]
                // leaves it as it was and still returns true.
                parts.size == 2 && parts[0] == success -> {
                    val rejectCode: String = parts[1]
                    if (rejectCode == flag) {
                        startup.isReject = true
                    }
                }
                //共通エラー
                else -> {
                    state.postValue(
                        State.Failed(
                            error = Error(
                                myApplication.getString(R.string.error_common)
                            )
                        )
                    )
                    return false
                }
            }
            return true
        }.onFailure { e ->
            ErrorLogger.debug(
                "b1" + " getIsReject",
                "onFailure " + e.message
            )
            state.postValue(
                State.Failed(
                    error = Error(
                        myApplication.getString(R.string.error_network)
                    )
                )
            )
            return false
        }

        //共通エラー
        state.postValue(
            State.Failed(
                error = Error(
                    myApplication.getString(R.string.error_common)
                )
            )
        )
        return false
    }

    /**
     * Sends the fixed version string and the package name, and sets startup.isReview when the
     * server's code matches. Like loadIsReject, it returns true for any two-part SUCCESS reply and
     * false for any other reply.
     */
    suspend fun loadIsReview(): Boolean {
        runCatching {
            //レビュー確認
            apiRepository.homesAndroid("1.1.0.0", myApplication.packageName)
        }.onSuccess { response ->
            //基盤用文字列の生成
            val parts = splitTabRows(response.body())
            //パターンマッチング処理
            val success = "SUCCESS"
            val reviewCode = "0"
            when {
                parts.size == 2 && parts[0] == success -> {
                    // The review code is "0", the reverse of the "1" that marks rejection:
                    // ["SUCCESS", "0"] sets isReview, while ["SUCCESS", "1"] does not.
                    if (parts[1] == reviewCode) {
                        startup.isReview = true
                    }
                }
                //共通エラー
                else -> {
                    state.postValue(
                        State.Failed(
                            error = Error(
                                myApplication.getString(R.string.error_common)
                            )
                        )
                    )
                    return false
                }
            }
            return true
        }.onFailure { e ->
            ErrorLogger.debug("b1" + " getIsReview", "onFailure " + e.message)
            state.postValue(
                State.Failed(
                    error = Error(
                        myApplication.getString(R.string.error_network)
                    )
                )
            )
            return false
        }

        //共通エラー
        state.postValue(
            State.Failed(
                error = Error(
                    myApplication.getString(R.string.error_common)
                )
            )
        )
        return false
    }

    /**
     * Reads maintenance status using the uid field, so the request carries activateUser's latest
     * id or else the preference read at construction. Only status "0" returns true. Statuses "1"
     * to "3" post startup with inspectCd set, and any other status posts error_common; both of
     * these cases return false.
     */
    suspend fun initInspection(): Boolean {
        runCatching {
            //保守点検画面確認
            val deviceInfo = Settings.Secure.getString(
                myApplication.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: ""
            val deviceType = 1
            val packageName = myApplication.packageName
            val browserInfo = System.getProperty("http.agent") ?: ""
            val advertisingId =
                preferenceRepository.getPreferenceString(myApplication, "ADVERTISING_ID")

            //レスポンスの処理
            apiRepository.inspectInit(
                uid,
                deviceInfo,
                deviceType,
                packageName,
                browserInfo,
                advertisingId
            )
        }.onSuccess { response ->
            //基盤用文字列の生成
            val parts = splitTabRows(response.body())

            //パターンマッチング処理
            val SUCCESS = "SUCCESS"
            when {
                parts.size >= 2 && parts[0] == SUCCESS -> {
                    // Only the second part is matched, as an exact string, so values such as "01"
                    // or " 0" fall to the unknown-status branch; any later parts are ignored.
                    when (parts[1]) {
                        "0" -> {
                            startup.inspectCd = 0
                            return true
                        }
                        "1" -> {
                            startup.inspectCd = 1
                            state.postValue(State.SuccessModel(startup))
                        }
                        "2" -> {
                            startup.inspectCd = 2
                            state.postValue(State.SuccessModel(startup))
                        }
                        "3" -> {
                            startup.inspectCd = 3
                            state.postValue(State.SuccessModel(startup))
                        }
                        //共通エラー
                        else -> {
                            // Unlike the outer else, this branch does not return; it falls through
                            // to the return false after the when.
                            state.postValue(
                                State.Failed(
                                    error = Error(
                                        myApplication.getString(R.string.error_common)
                                    )
                                )
                            )
                        }
                    }
                }

                //共通エラー
                else -> {
                    state.postValue(
                        State.Failed(
                            error = Error(
                                myApplication.getString(R.string.error_common)
                            )
                        )
                    )
                    return false
                }
            }
            // Reached after statuses "1" to "3" or an unknown status; the caller gets false and
            // must read the posted state.
            return false
        }.onFailure { e ->
            ErrorLogger.debug("b1", "onFailure " + e.message)
            state.postValue(
                State.Failed(
                    error = Error(
                        myApplication.getString(R.string.error_network)
                    )
                )
            )
            return false
        }

        //共通エラー
        state.postValue(
            State.Failed(
                error = Error(
                    myApplication.getString(R.string.error_common)
                )
            )
        )
        return false
    }

    /**
     * Handles status the same way as initInspection, but the request carries no user id, so it
     * does not depend on uid or on the UID preference.
     */
    suspend fun startUpInspection(): Boolean {
        runCatching {
            //保守点検確認
            val deviceInfo = Settings.Secure.getString(
                myApplication.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: ""
            val deviceType = 1
            val packageName = myApplication.packageName
            val browserInfo = System.getProperty("http.agent") ?: ""
            val advertisingId =
                preferenceRepository.getPreferenceString(myApplication, "ADVERTISING_ID")

            //レスポンスの処理
            apiRepository.inspectStartUp(
                deviceInfo,
                deviceType,
                packageName,
                browserInfo,
                advertisingId
            )
        }.onSuccess { response ->
            //基盤用文字列の生成
            val parts = splitTabRows(response.body())

            //パターンマッチング処理
            val SUCCESS = "SUCCESS"
            when {
                // E.g. ["SUCCESS", "2", "x"] sets inspectCd to 2, posts startup and returns false;
                // extra parts are ignored.
                parts.size >= 2 && parts[0] == SUCCESS -> {
                    when (parts[1]) {
                        "0" -> {
                            startup.inspectCd = 0
                            return true
                        }
                        "1" -> {
                            startup.inspectCd = 1
                            state.postValue(State.SuccessModel(startup))
                        }
                        "2" -> {
                            startup.inspectCd = 2
                            state.postValue(State.SuccessModel(startup))
                        }
                        "3" -> {
                            startup.inspectCd = 3
                            state.postValue(State.SuccessModel(startup))
                        }
                        //共通エラー
                        else -> {
                            // Unknown status posts error_common and falls through to the return
                            // false below.
                            state.postValue(
                                State.Failed(
                                    error = Error(
                                        myApplication.getString(R.string.error_common)
                                    )
                                )
                            )
                        }
                    }
                }
                //共通エラー
                else -> {
                    state.postValue(
                        State.Failed(
                            error = Error(
                                myApplication.getString(R.string.error_common)
                            )
                        )
                    )
                    return false
                }
            }
            return false
        }.onFailure { e ->
            ErrorLogger.debug(
                "b1" + " inspectStartUp",
                "onFailure " + e.message
            )
            // Every exception caught here, from value gathering or from the request, is posted as
            // error_network.
            state.postValue(
                State.Failed(
                    error = Error(
                        myApplication.getString(R.string.error_network)
                    )
                )
            )
            return false
        }

        //共通エラー
        state.postValue(
            State.Failed(
                error = Error(
                    myApplication.getString(R.string.error_common)
                )
            )
        )
        return false
    }
}
