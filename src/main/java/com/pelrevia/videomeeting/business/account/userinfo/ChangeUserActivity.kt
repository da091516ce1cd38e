/*
 * Shows the current user's profile in an editable form, lets the user change it, and sends the
 * edits through ChangePresenter. initData parses the "userinfo" JSON extra into mUserinfo, or asks
 * the presenter to load the profile, which later reaches suc and runs initView again. initView
 * fills the fields, hides some rows for users whose userType is not "委员", wires the pickers, and
 * builds a UserInfo on save. The avatar follows goGet, then getPic, then openCrop, then getCrop
 * and upHeadIcon, and ends in upLoadSuc, which stores the uploaded path in headImg for later
 * saves.
 */
package com.pelrevia.videomeeting.business.account.userinfo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.ICommonView
import com.allen.appframework.glide.GlideRequestOptions
import com.allen.appframework.utils.FileUtil
import com.allen.appframework.utils.LogUtils
import com.allen.appframework.utils.ToastUtil
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.account.login.bean.UserInfo
import com.pelrevia.videomeeting.utils.DateUtil
import com.pelrevia.videomeeting.utils.EmailUtil
import com.pelrevia.videomeeting.utils.InitDataUtil
import kotlinx.android.synthetic.main.activity_change_user.*
import java.io.File

class ChangeUserActivity : BaseActivity<ChangeUserActivity, ChangePresenter>(), ICommonView {

    /**
     * Profile being shown. It is null until it is parsed or loaded, and every read goes through a
     * safe call, so a null profile gives null text in each field.
     */
    private var mUserinfo: UserInfo? = null
    /**
     * Path returned by the last successful avatar upload. Empty means nothing has been uploaded
     * yet.
     */
    private var headImg: String = ""
    /**
     * Crop output file made by openCrop. The getCrop callback reads it later, so it must be set
     * before the crop activity is launched.
     */
    private var file: File? = null
    private var img: String? = null
    /**
     * Passed to TimePickerBuilder.setType. The pickerview library reads the six flags as year,
     * month, day, hour, minute and second, so only the date columns are shown.
     */
    var type = booleanArrayOf(true, true, true, false, false, false)

    val mGson: Gson by lazy { Gson() }

    /**
     * Two fixed options. The picker's selected index indexes straight into this list.
     */
    val sexList: ArrayList<String> by lazy {
        val sexList = ArrayList<String>()
        sexList.add("男")
        sexList.add("女")
        sexList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_user)
        setTitle("个人信息")
        initData()
        initView()
    }

    private fun initData() {
        // getStringExtra returns null when the extra is absent, and Gson.fromJson returns null for
        // null input, so both cases fall through to the presenter load.
        val userinfo = intent.getStringExtra("userinfo")
        mUserinfo = mGson.fromJson(userinfo, UserInfo::class.java)
        // initView still runs right after this with mUserinfo null. The fields are filled properly
        // only when the presenter calls suc.
        if (userinfo.isNullOrEmpty() || mUserinfo == null) {
            mPresenter.getUserInfo()
        }
    }

    private fun initView() {
        // A null mUserinfo also fails this test. In that case every safe-call check in setViewGone
        // sees null and hides every row.
        if (mUserinfo?.userType != "委员") {
            setViewGone(mUserinfo)
        }
        et_name.setText(mUserinfo?.name)
        tv_choose_xingbie.text = mUserinfo?.sex
        tv_choose_mingzu.text = mUserinfo?.nation
        et_jiguan.setText(mUserinfo?.nativePlace)
        et_birth.text = mUserinfo?.dateOfBirth
        et_phone_number.setText(mUserinfo?.officeTel)

        tv_choose_dangpai.text = mUserinfo?.partisan
        et_address.setText(mUserinfo?.address)
        et_email.setText(mUserinfo?.email)
        et_mobile_phone.setText(mUserinfo?.mobile)
        tv_choose_xueli.text = mUserinfo?.education
        et_school.setText(mUserinfo?.graduateInstitutions)
        et_zhiwu.setText(mUserinfo?.position)
        et_zhicheng.setText(mUserinfo?.jobTitle)

        // Loads the avatar URL through Glide, passing R.drawable.head_img to
        // configRoundOptionsWithNone as both of its drawable arguments.
        Glide.with(this).load(mUserinfo?.headImg).apply(GlideRequestOptions.configRoundOptionsWithNone(15, R.drawable.head_img, R.drawable.head_img)).into(iv_icon)

        //民族选择
        tv_choose_mingzu.setOnClickListener {
            // If the shared list is still null, the click does nothing and no picker opens.
            InitDataUtil.mingzuList?.let { list ->
                showPick("民族", list) { options1, option2, options3, v ->
                    LogUtils.i(InitDataUtil.mingzuList!![options1])
                    tv_choose_mingzu.text = InitDataUtil.mingzuList!![options1]
                }
            }
        }

        //学历选择
        tv_choose_xueli.setOnClickListener {
            InitDataUtil.xueliList?.let { list ->
                showPick("学历", list) { options1, option2, options3, v ->
                    tv_choose_xueli.text = InitDataUtil.xueliList!![options1]
                }
            }
        }

        //党派选择
        tv_choose_dangpai.setOnClickListener {
            InitDataUtil.dangpaiList?.let { list ->
                showPick("党派", list) { options1, option2, options3, v ->
                    tv_choose_dangpai.text = InitDataUtil.dangpaiList!![options1]
                }
            }
        }

        //性别选择
        tv_choose_xingbie.setOnClickListener(View.OnClickListener {
            // The lambda is turned into an OnOptionsSelectListener. options1 is the chosen index,
            // so 1 maps to sexList[1].
            showPick("性别", sexList) { options1, option2, options3, v ->
                tv_choose_xingbie.text = sexList[options1]
            }
        })
        //出生日期选择
        et_birth.setOnClickListener(View.OnClickListener {
            // A new date picker is built on every click. The chosen Date is formatted by DateUtil
            // into et_birth.
            var dialog = TimePickerBuilder(this) { date, v ->
                et_birth.text = DateUtil.dateToString(date)
            }.setType(type).build()
            dialog.show()
        })
        iv_icon.setOnClickListener {
            goGet()
        }
        // Reads every field, trimmed, including rows that setViewGone hid. Hidden rows still carry
        // the text initView set, or empty text when that value was null.
        bt_save.setOnClickListener {
            val etName = et_name.text.toString().trim()
            val tvChooseXingbie = tv_choose_xingbie.text.toString().trim()
            val tvChooseMingzu = tv_choose_mingzu.text.toString().trim()
            val etJiguan = et_jiguan.text.toString().trim()
            val etBirth = et_birth.text.toString().trim()
            val etPhoneNumber = et_phone_number.text.toString().trim()
            val tvChooseDangpai = tv_choose_dangpai.text.toString().trim()
            val etAddress = et_address.text.toString().trim()
            val etEmail = et_email.text.toString().trim()
            val etMobilePhone = et_mobile_phone.text.toString().trim()
            val tvChooseXueli = tv_choose_xueli.text.toString().trim()
            val etSchool = et_school.text.toString().trim()
            val etZhiwu = et_zhiwu.text.toString().trim()
            val etZhicheng = et_zhicheng.text.toString().trim()

            // The email is checked only when its row is visible. A hidden email row skips the
            // check, whatever text it holds.
            if (re_email.visibility == View.VISIBLE && !EmailUtil.isEmail(etEmail)) {
                ToastUtil.showMessage("邮箱格式不正确")
                return@setOnClickListener
            }

            // An empty headImg is sent as null, so a save made before any upload carries no image
            // path.
            img = if (headImg.isEmpty()) null else headImg

            // Arguments are positional, so their order must match UserInfo's constructor.
            val userInfo = UserInfo(
                etAddress,
                tvChooseXueli,
                img,
                tvChooseMingzu,
                tvChooseXingbie,
                etZhicheng,
                etMobilePhone,
                etBirth,
                etPhoneNumber,
                etSchool,
                tvChooseDangpai,
                etName,
                etJiguan,
                "",
                etZhiwu,
                "",
                "",
                etEmail,
                UserInfoManager.sesstion
            )
            // Uses the one-argument form. upLoadSuc uses the form with false instead.
            mPresenter.changeUserInfo(userInfo)
        }
    }

    /**
     * Each row is hidden together with its divider only when its field is null. An empty string
     * keeps the row, so email "" stays shown and null hides both re_email and line_email. Nothing
     * here makes a row visible again.
     */
    private fun setViewGone(mUserinfo: UserInfo?) {
        if (mUserinfo?.headImg == null) {
            rl_my_home.visibility = View.GONE
            line_my_home.visibility = View.GONE
        }
        if (mUserinfo?.name == null) {
            re_name.visibility = View.GONE
            line_name.visibility = View.GONE
        }
        if (mUserinfo?.sex == null) {
            re_xingbie.visibility = View.GONE
            line_xingbie.visibility = View.GONE
        }
        if (mUserinfo?.nation == null) {
            re_mingzu.visibility = View.GONE
            line_mingzu.visibility = View.GONE
        }
        if (mUserinfo?.nativePlace == null) {
            re_jiguan.visibility = View.GONE
            line_jiguan.visibility = View.GONE
        }
        if (mUserinfo?.dateOfBirth == null) {
            re_birth.visibility = View.GONE
            line_birth.visibility = View.GONE
        }
        if (mUserinfo?.officeTel == null) {
            re_phone_number.visibility = View.GONE
            line_phone_number.visibility = View.GONE
        }
        if (mUserinfo?.partisan == null) {
            re_dangpai.visibility = View.GONE
            line_dangpai.visibility = View.GONE
        }
        if (mUserinfo?.address == null) {
            re_address.visibility = View.GONE
            line_address.visibility = View.GONE
        }
        if (mUserinfo?.email == null) {
            re_email.visibility = View.GONE
            line_email.visibility = View.GONE
        }
        if (mUserinfo?.mobile == null) {
            re_mobile_phone.visibility = View.GONE
            line_mobile_phone.visibility = View.GONE
        }
        if (mUserinfo?.education == null) {
            re_xueli.visibility = View.GONE
            line_xueli.visibility = View.GONE
        }
        if (mUserinfo?.graduateInstitutions == null) {
            re_school.visibility = View.GONE
            line_school.visibility = View.GONE
        }
        if (mUserinfo?.position == null) {
            re_zhiwu.visibility = View.GONE
            line_zhiwu.visibility = View.GONE
        }
        if (mUserinfo?.jobTitle == null) {
            re_zhicheng.visibility = View.GONE
            line_zhicheng.visibility = View.GONE
        }
    }


    /**
     * Builds a fresh single-column picker on each call. The listener gets the selected index into
     * options1Items.
     */
    fun showPick(title: String, options1Items: List<String>, listener: OnOptionsSelectListener) {
        val pvOptions = OptionsPickerBuilder(this, listener).build<String>()
        pvOptions.setTitleText(title)
        pvOptions.setPicker(options1Items)
        pvOptions.show()
    }


    /**
     * 打开相册
     */
    private fun goGet() {
        // ACTION_PICK on the external images collection. setDataAndType sets the same URI along
        // with the image MIME type.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        getPic.launch(intent)
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * Activity starts, as the Activity Result API requires. A cancelled pick returns no data, and
     * then nothing follows.
     */
    private val getPic = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { it ->
        it.data?.data?.let { openCrop(it) }
    }
    /**
     * Runs only when the crop returns RESULT_OK and openCrop has set file. The preview and
     * upload both read that file, not the returned intent.
     */
    private val getCrop = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { it ->
        if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        file?.let {
            Glide.with(this).load(it).apply(GlideRequestOptions.configRoundOptions(15)).into(iv_icon)
            mPresenter.upHeadIcon(it, this)
        }
    }

    private fun openCrop(mImageUri: Uri) {
        // A new file name is made from the current time in milliseconds on every crop, so each
        // crop writes its own file under the "/path" directory of external storage.
        file = FileUtil.createFile(Environment.getExternalStorageDirectory().toString() + "/path", "${System.currentTimeMillis()}.jpg")
        val mImageCropUri = Uri.fromFile(file)
        val intent = Intent("com.android.camera.action.CROP")
        // From API 24 the crop activity is given read permission on the picked image URI.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.setDataAndType(mImageUri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("outputX", 720)
        intent.putExtra("outputY", 720)
        // Huawei devices, matched by model or manufacturer, get their own aspect extras. Every
        // other device gets 1:1, which fits the square 720 by 720 output.
        if (Build.MODEL.contains("HUAWEI") || Build.MANUFACTURER == "HUAWEI") {
            intent.putExtra("aspectX", 9998)
            intent.putExtra("aspectY", 9999)
        } else {
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)
        }
        //裁剪结果保存的Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCropUri)
        // No bitmap is returned in the result intent. The cropped image goes only to the
        // EXTRA_OUTPUT file.
        intent.putExtra("return-data", false)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true)
        getCrop.launch(intent)
    }

    /**
     * Presenter callback after getUserInfo. It replaces the profile and runs initView again, so
     * every field is refilled and each setOnClickListener call replaces the earlier listener.
     */
    fun suc(t: UserInfo?) {
        mUserinfo = t
        initView()
    }

    /**
     * Shows the presenter's error message as a toast.
     */
    fun changeFail(errorMsg: String?) {
        ToastUtil.showMessage(errorMsg)
    }

    /**
     * The Activity finishes only when close is true. Otherwise it stays open after the toast.
     */
    fun changeSuc(close: Boolean) {
        ToastUtil.showMessage("修改成功")
        if (close) finish()
    }

    /**
     * Keeps the uploaded path in headImg so the next save also sends it. It also pushes the path
     * at once on the cached UserInfoManager copy, not on the form fields, and keeps the screen
     * open for them. If there is no cached copy, the path waits for the next save.
     */
    fun upLoadSuc(t: String?) {
        // A null upload result returns early and leaves any earlier headImg in place.
        headImg = t ?: return
        val userInfo = UserInfoManager.getUserInfo()
        userInfo?.let {
            it.headImg = headImg
            mPresenter.changeUserInfo(it, false)
        }
    }

    /**
     * Supplies the presenter instance that mPresenter holds for every call in this Activity.
     */
    override fun createPresenter() {
        mPresenter = ChangePresenter()
    }
}
