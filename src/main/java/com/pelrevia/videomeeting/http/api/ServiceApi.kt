/*
 * Declares the backend endpoints as a Retrofit interface. Retrofit turns each method into an HTTP
 * POST whose reply arrives as an RxJava Observable. Most calls unwrap into BaseResponse with a
 * typed data part, while loginIn and scanCode hand back the raw ResponseBody. The paths have no
 * leading slash, so Retrofit resolves them under the base URL's own path rather than the host
 * root. Each returned Observable sends its request when subscribed, once per subscriber.
 */
package com.pelrevia.videomeeting.http.api

import com.allen.appframework.http.factory.ServiceFactory
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.PageListBean
import com.pelrevia.videomeeting.bean.*
import com.pelrevia.videomeeting.business.account.login.bean.PostLogin
import com.pelrevia.videomeeting.business.account.login.bean.SsessionBean
import com.pelrevia.videomeeting.business.account.login.bean.UserInfo
import com.pelrevia.videomeeting.business.account.psw.bean.PostNewPsw
import com.pelrevia.videomeeting.business.msg.bean.MsgBean
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The app's backend calls. Every call posts its bean as JSON; the session travels in the body
 * (in the query for the two uploads). Replies are the envelope {status, msg, data}.
 */
interface ServiceApi {

    /**
     * BASE_URL is read from ServiceFactory once, when the companion is initialised, so a later
     * change there is not seen here.
     */
    companion object {
        /**
         * Makes BASE_URL a static field that Java can read as ServiceApi.BASE_URL without going
         * through the companion.
         */
        @JvmField
        val BASE_URL: String = ServiceFactory.baseUrl()
    }

    //检查更新
    @POST("api/common/checkUpdate")
    fun checkUpdate(@Body body: UpdateRequest): Observable<BaseResponse<AppUpdateBean>>

    //登录，返回原始 json
    @POST("api/user/login")
    fun loginIn(@Body body: PostLogin): Observable<ResponseBody>

    //用户信息（session 也可以是用户 id）
    @POST("api/user/info")
    fun getUserInfo(@Body body: SsessionBean): Observable<BaseResponse<UserInfo>>

    /**
     * data is typed as a String, the same reply shape as checkSmsCode, resetPassword and the other
     * calls that return a plain result.
     */
    @POST("api/user/sendSmsCode")
    fun sendSmsCode(@Body body: SendSmsCodeBody): Observable<BaseResponse<String>>

    @POST("api/user/checkSmsCode")
    fun checkSmsCode(@Body body: CheckSmsCodeBody): Observable<BaseResponse<String>>

    //忘记密码后重置
    @POST("api/user/resetPassword")
    fun resetPassword(@Body body: ResetPasswordBody): Observable<BaseResponse<String>>

    //登录后修改密码
    @POST("api/user/updatePassword")
    fun updatePassword(@Body body: PostNewPsw): Observable<BaseResponse<String>>

    /**
     * Sends a whole UserInfo, the same type getUserInfo returns, so a fetched profile can be
     * edited and posted back.
     */
    @POST("api/user/update")
    fun updateUserInfo(@Body body: UserInfo): Observable<BaseResponse<String>>

    //上传头像
    @Multipart
    @POST("api/common/upload")
    fun upload(@Query("session") session: String, @Part file: MultipartBody.Part): Observable<BaseResponse<HeanImageBean>>

    //我的二维码
    @POST("api/user/qrCode")
    fun getErCode(@Body body: SessionRequest): Observable<BaseResponse<CodeBean>>

    //意见反馈
    @POST("api/feedback/save")
    fun feedSave(@Body body: SendMsgBean): Observable<BaseResponse<String?>>

    //通讯录
    @POST("api/contact/list")
    fun getContactList(@Body body: ContactRequestBody): Observable<BaseResponse<List<ContactGroupBean>>>

    //消息列表
    @POST("api/message/list")
    fun getMsgList(@Body body: PageSizeRequest): Observable<BaseResponse<PageListBean<MsgBean>>>

    /**
     * The reply holds only a String rather than an updated list, so getMsgList has to fetch the
     * list again.
     */
    @POST("api/message/delete")
    fun deleMsg(@Body body: DeleBody): Observable<BaseResponse<String>>

    //单聊发送
    @POST("api/message/send")
    fun sendMsg(@Body body: SendMsgBean): Observable<BaseResponse<String>>

    //单聊新消息（轮询）
    @POST("api/message/new")
    fun getNewMsg(@Body body: ReplyBody): Observable<BaseResponse<List<ReplyBean>>>

    //单聊历史
    @POST("api/message/reply")
    fun getReply(@Body body: ReplyBody): Observable<BaseResponse<ReplyBeanContent>>

    /**
     * Shares ZXJJDetailBean as its reply type with getZxjj and getWymd.
     */
    @POST("api/news/detail")
    fun getNewsDetail(@Body body: NewsInfoRequest): Observable<BaseResponse<ZXJJDetailBean>>

    //扫码登录确认，返回原始 json
    @POST("api/user/scanLogin")
    fun scanCode(@Body body: ScanCode): Observable<ResponseBody>

    /**
     * Posts a SendMsgBean, the same body type as feedSave and sendMsg, and gets back a list of
     * BannerBean.
     */
    @POST("api/work/banner")
    fun bannerImage(@Body body: SendMsgBean): Observable<BaseResponse<List<BannerBean>>>

    //工作台
    @POST("api/work/index")
    fun workIndex(@Body body: JoinBody): Observable<BaseResponse<ArrayList<WorkBean>?>>

    //政协简介
    @POST("api/work/zxjj")
    fun getZxjj(@Body body: SessionRequest): Observable<BaseResponse<ZXJJDetailBean>>

    //委员名单
    @POST("api/work/wymd")
    fun getWymd(@Body body: SessionRequest): Observable<BaseResponse<ZXJJDetailBean>>

    /**
     * Unlike the paged lists, the leaders come back as one plain List.
     */
    @POST("api/work/leaders")
    fun getLeaderMemberList(@Body body: SessionRequest): Observable<BaseResponse<List<LeaderMemberBean>>>

    /**
     * Paged through PageListBean like getMsgList, but with a NewsRequest body instead of
     * PageSizeRequest.
     */
    @POST("api/news/list")
    fun getNewsList(@Body body: NewsRequest): Observable<BaseResponse<PageListBean<NewsBean>>>

    @POST("api/news/allRead")
    fun setAllAlreadRead(@Body body: NewsAllRead): Observable<BaseResponse<String>>

    //提案
    @POST("api/proposal/list")
    fun getCppccList(@Body body: PageSizeRequest): Observable<BaseResponse<PageListBean<CppccProposalBean>>>

    /**
     * Has the same shape as upload, and its reply is the same HeanImageBean type; only the path
     * differs.
     */
    @Multipart
    @POST("api/proposal/upload")
    fun uploadDoc(@Query("session") session: String, @Part file: MultipartBody.Part): Observable<BaseResponse<HeanImageBean>>

    @POST("api/proposal/detail")
    fun loadCppcDetail(@Body body: CppDetailRequest): Observable<BaseResponse<CppDetailBean>>

    //会议
    @POST("api/meeting/list")
    fun getMeetingList(@Body body: PageSizeRequest): Observable<BaseResponse<PageListBean<MeetingListContentBean>>>

    @POST("api/meeting/detail")
    fun getMeetingShow(@Body body: MeetingDetailsBody): Observable<BaseResponse<MeetingDetailsBean>>

    @POST("api/meeting/remark")
    fun meetingRemark(@Body body: MeetingRemakeBody): Observable<BaseResponse<String>>

    /**
     * Takes a JoinBody, the same body type workIndex posts.
     */
    @POST("api/meeting/join")
    fun isJoin(@Body body: JoinBody): Observable<BaseResponse<String>>

    //视频会议
    @POST("api/videoMeeting/list")
    fun getVideoMeetingList(@Body body: PageSizeRequest): Observable<BaseResponse<PageListBean<VideoMeetingBean>>>

    @POST("api/videoMeeting/confirm")
    fun confirmMeeting(@Body body: ConfirmMeetingRequest): Observable<BaseResponse<String>>

    //字典：民族、党派、学历（"、"分隔）
    @POST("api/dict/nation")
    fun getNation(@Body body: SessionRequest): Observable<BaseResponse<String>>

    @POST("api/dict/parties")
    fun getParties(@Body body: SessionRequest): Observable<BaseResponse<String>>

    @POST("api/dict/education")
    fun getEducation(@Body body: SessionRequest): Observable<BaseResponse<String>>
}
