/*
 * Shows a sample image and shooting tips for one kind of document photo, chosen by the "shootType"
 * intent extra, then takes the photo with the OCR SDK's camera screen and hands the result back as
 * an OcrPayload event. initViews reads the extra and binds the views, and setupViewByShootType,
 * which needs those views, starts fetching the OCR token and fills in the template. The shoot
 * button needs both the token and camera permission before startCamera picks a request code by
 * type. onActivityResult maps that code back, runs recognition for the ID card sides, driving
 * licence and vehicle licence front, and always ends in saveResultAndFinish. Every step reads or
 * writes the single file path from getOutputFile.
 */
package com.android.jryghq.bussiness.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.jryghq.bussiness.webview.model.DriverLicenseInfo;
import com.android.jryghq.bussiness.webview.model.IdCardInfo;
import com.android.jryghq.bussiness.webview.model.OcrPayload;
import com.android.jryghq.bussiness.webview.model.VehicleLicenseInfo;
import com.android.jryghq.framework.permission.PermissionManager;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.bumptech.glide.Glide;
import com.dianping.logan.Logan;
import com.google.gson.Gson;
import com.dramerex.driver.yg_basic_service_d.util.IllustrationLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OCR识别界面
 */
@Route(path = "/ygw/YGWOcrShowActivity")
public class YGWOcrShowActivity extends YGFAbsBaseActivity {

    ImageView ivBarBack;// 返回键
    ImageView ivCard;//照片模板
    TextView tvCardContent;//照片标题
    TextView tvShoot;//点击拍照
    TextView tvRequireOne;//照片要求一行
    TextView tvRequireTwo;//照片要求二行

    /**
     * Set once from the intent extra and compared with ten literal keys in setupViewByShootType
     * and startCamera. A missing extra leaves it null, and a null or unknown key matches no
     * branch, so the layout defaults stay and pressing shoot opens no camera.
     */
    String shootType;//拍摄的证件类型
    /**
     * Third line of shooting tips. It is hidden for the people-and-car photo, the rear photo, both
     * online-car certificates and the insurance policy, and keeps its layout state for the ID card
     * and licence types.
     */
    TextView tvRequireThree;
    /**
     * Starts false and is set true only in the token success callback of initOcrToken. Nothing
     * resets it, so once a token arrives the shoot button stays usable for the life of this
     * screen.
     */
    private boolean tokenReady = false;

    @Override
    protected YGFIPresenter createPresenter() {
        // No presenter is supplied; all work in this screen is done directly in the activity and
        // its callbacks.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ygw_activity_ocr_show;
    }

    @Override
    protected void initViews() {
        IllustrationLoader.setStatusBarColor(context, Color.parseColor("#000000"));

        Intent intent = getIntent();
        // Without an intent the screen closes at once and skips view binding, because there is no
        // shootType to show.
        if (intent == null) {
            finish();
            return;
        }
        // getStringExtra gives null when the extra is absent, which no branch below matches.
        shootType = intent.getStringExtra("shootType");

        ivBarBack = (ImageView) findViewById(R.id.iv_bar_back);
        ivCard = (ImageView) findViewById(R.id.iv_card);
        tvCardContent = (TextView) findViewById(R.id.tv_card_content);
        tvShoot = (TextView) findViewById(R.id.tv_shoot);
        tvRequireOne = (TextView) findViewById(R.id.tv_require_one);
        tvRequireTwo = (TextView) findViewById(R.id.tv_require_two);
        tvRequireThree = (TextView) findViewById(R.id.tv_require_three);
    }

    @Override
    protected void setupViewByShootType() {
        // The token request starts before the template is drawn, so the loading indicator covers
        // the screen while it runs. Its callbacks may finish the activity, so this screen stays
        // open only when the token succeeds.
        initOcrToken();
        // Each branch sets the title text and loads the matching template drawable into ivCard
        // through Glide, tied to this activity's lifecycle. The first five types keep the layout's
        // tip texts; the rest change or hide them.
        if ("id_card_front".equals(shootType)) {
            tvCardContent.setText("身份证正面");
            Glide.with((Activity) context).load(R.drawable.ygw_icon_id_card_front).into(ivCard);
        } else if ("id_card_back".equals(shootType)) {
            tvCardContent.setText("身份证反面");
            Glide.with((Activity) context).load(R.drawable.ygw_icon_id_card_back).into(ivCard);
        } else if ("driver_license".equals(shootType)) {
            tvCardContent.setText("驾驶证正面");
            Glide.with((Activity) context).load(R.drawable.ygw_icon_driving_license).into(ivCard);
        } else if ("vehicle_license_front".equals(shootType)) {
            tvCardContent.setText("行驶证正面");
            Glide.with((Activity) context).load(R.drawable.ygw_icon_vehicle_license_front).into(ivCard);
        } else if ("vehicle_license_back".equals(shootType)) {
            tvCardContent.setText("行驶证副本");
            Glide.with((Activity) context).load(R.drawable.ygw_icon_vehicle_license_back).into(ivCard);
        } else if ("people_car_photo".equals(shootType)) {
            tvCardContent.setText("人车合影");
            Glide.with((Activity) context).load(R.drawable.ygw_icon_people_car_photo).into(ivCard);
            // The people-and-car photo and the rear photo replace the first two tips with their
            // own text and drop the third, because their needs differ from a flat card.
            tvRequireOne.setText("/人在车正面的侧边");
            tvRequireTwo.setText("/保证人和车头在同一方向");
            tvRequireThree.setVisibility(View.GONE);
        } else if ("car_rear_right".equals(shootType)) {
            tvCardContent.setText("车尾右后方照片");
            Glide.with((Activity) context).load(R.drawable.ygw_icon_car_rear_right).into(ivCard);
            tvRequireOne.setText("/车牌清晰可见");
            tvRequireTwo.setText("/保证车身完整");
            tvRequireThree.setVisibility(View.GONE);
        } else if ("online_car_driver_license".equals(shootType)) {
            tvCardContent.setText("网约车驾驶员证(人证)");
            Glide.with((Activity) context).load(R.drawable.ygw_icon_online_car_driving_license).into(ivCard);
            // The two online-car certificates and the insurance policy keep the layout's first two
            // tips and only hide the third.
            tvRequireThree.setVisibility(View.GONE);
        } else if ("online_car_vehicle_license".equals(shootType)) {
            tvCardContent.setText("网约车运输证(车证)");
            Glide.with((Activity) context).load(R.drawable.ygw_icon_online_car_vehicle_license).into(ivCard);
            tvRequireThree.setVisibility(View.GONE);
        } else if ("buiness_policy".equals(shootType)) {
            tvCardContent.setText("商业保险单");
            Glide.with((Activity) context).load(R.drawable.ygw_icon_business_policy).into(ivCard);
            tvRequireThree.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the flag and, as a side effect, shows a long toast when the token is not yet ready,
     * so callers only need to return on false.
     */
    private boolean isTokenReady() {
        if (!tokenReady) {
            Toast.makeText(getApplicationContext(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
        return tokenReady;
    }


    private void initOcrToken() {
        // The loading view shown here is hidden in both callbacks below, on success and on error.
        showLoading();
        // The access token comes from the OCR SDK singleton bound to the application. Success
        // enables the shoot button; error logs the SDK error and closes the screen.
        OCR.getInstance(getApplication()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                hideLoading();
                tokenReady = true;
                Logan.w("OCR access token initialized", 10002);
                // Only the two ID card sides load the local recognition model. This matches
                // startCamera, where only those two types pass KEY_NATIVE_ENABLE and
                // KEY_NATIVE_MANUAL, and the model is freed in onDestroy.
                if (shootType.equals("id_card_back") || shootType.equals("id_card_front")) {
                    // The native helper is started with the licence held by the same OCR singleton
                    // that just got the token, so it runs only after token success.
                    CameraNativeHelper.init(getApplication(), OCR.getInstance(getApplication()).getLicense(),
                            new CameraNativeHelper.CameraNativeInitCallbacks() {
                        @Override
                        public void onError(int errorCode, Throwable e) {
                            // 本地模型初始化失败，关闭界面
                            switch (errorCode) {
                                case 10:
                                case 11:
                                case 12:
                                    break;
                                default:
                                    String.valueOf(errorCode);
                                    break;
                            }
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onError(OCRError error) {
                // The log line carries the SDK error code and the log id from OCRError, to match a
                // failed token request with the service's records.
                Logan.w("OCR error code=" + error.getErrorCode() + ",logId=" + error.getLogId(), 10002);
                hideLoading();
                // Loading is hidden before finishing so the indicator does not outlive this
                // failure path.
                finish();
            }
        }, getApplicationContext());
    }

    @Override
    protected void initListeners() {
        // Back closes the screen without calling saveResultAndFinish, so no OcrPayload is posted
        // in this case.
        ivBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvShoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the token first, so the permission prompt never shows while the token is
                // still pending or has failed.
                if (!isTokenReady()) {
                    return;
                }
                String[] requestPermissions = new String[]{
                        Manifest.permission.CAMERA
                };
                // Asks for camera permission only. When it is granted the camera starts; when it
                // is denied the callback does nothing and the screen stays as it is.
                PermissionManager.getInstance().requestPermissions(requestPermissions, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        startCamera();
                    }

                    @Override
                    public void onPermissionDenied(String rejectPermission) {
                    }
                });
            }
        });
    }

    /**
     * 调用百度OCR前的准备
     */
    private void startCamera() {
        // Each branch points CameraActivity at the shared output path, sets a content type and
        // picks a request code that onActivityResult maps back. Both ID card sides use 101 and are
        // told apart by the content type returned with the result; then 102 is the driving
        // licence, 103 and 104 the vehicle licence front and back, and 105 to 109 the general
        // photos. For example, "car_rear_right" starts with 106, and onActivityResult turns 106
        // back into that same key.
        if ("id_card_front".equals(shootType)) {
            // 正面照片
            final Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, getOutputFile(getApplication()).getAbsolutePath());
            // Turns on the camera's local card check, which uses the model loaded by
            // CameraNativeHelper in initOcrToken.
            intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true);
            // 本地模型由CameraNativeHelper手动初始化和释放
            intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
            startActivityForResult(intent, 101);
        } else if ("id_card_back".equals(shootType)) {
            final Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, getOutputFile(getApplication()).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true);
            // 本地模型由CameraNativeHelper手动初始化和释放
            intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
            startActivityForResult(intent, 101);
        } else if ("driver_license".equals(shootType)) {
            final Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, getOutputFile(getApplication()).getAbsolutePath());
            // The driving and vehicle licences pass raw content-type strings instead of constants.
            // The vehicle licence front and back both use "vehicleLicense" and differ only by
            // request code, 103 or 104.
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, "drivingLicense");
            startActivityForResult(intent, 102);
        } else if ("vehicle_license_front".equals(shootType)) {
            final Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, getOutputFile(getApplication()).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, "vehicleLicense");
            startActivityForResult(intent, 103);
        } else if ("vehicle_license_back".equals(shootType)) {
            final Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, getOutputFile(getApplication()).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, "vehicleLicense");
            startActivityForResult(intent, 104);
        } else if ("people_car_photo".equals(shootType)) {
            final Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, getOutputFile(getApplication()).getAbsolutePath());
            // The general content type is used for photos that onActivityResult saves without any
            // recognition.
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
            startActivityForResult(intent, 105);
        } else if ("car_rear_right".equals(shootType)) {
            final Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, getOutputFile(getApplication()).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
            startActivityForResult(intent, 106);
        } else if ("online_car_driver_license".equals(shootType)) {
            final Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, getOutputFile(getApplication()).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
            startActivityForResult(intent, 107);
        } else if ("online_car_vehicle_license".equals(shootType)) {
            final Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, getOutputFile(getApplication()).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
            startActivityForResult(intent, 108);
        } else if ("buiness_policy".equals(shootType)) {
            final Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, getOutputFile(getApplication()).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
            startActivityForResult(intent, 109);
        }
    }

    /**
     * Packs the photo path, the shootType parameter (not the field) and the recognition JSON into
     * an OcrPayload, posts it through EventDispatcher, then closes the screen. Callers pass the
     * literal key of their own branch, which matches the key that started the camera.
     */
    public void saveResultAndFinish(String filePath, String shootType, String peertext) {
        OcrPayload ocrPayload = new OcrPayload();
        ocrPayload.setFilePath(filePath);
        ocrPayload.setShootType(shootType);
        // An empty or null text becomes "{}", so subscribers always get a JSON object string. For
        // example, every failure path passes "" and posts "{}" along with the photo path.
        if (TextUtils.isEmpty(peertext)) {
            ocrPayload.setResultJson("{}");
        } else {
            ocrPayload.setResultJson(peertext);
        }
        com.dramerex.driver.yg_basic_service_d.event.EventDispatcher.getInstance().post(ocrPayload);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This is the same path given to CameraActivity in startCamera, worked out once here so
        // every branch and callback below uses it.
        String filePath = getOutputFile(getApplicationContext()).getAbsolutePath();
        // Every branch needs RESULT_OK. A cancelled camera matches none of them, so nothing is
        // posted and this screen stays open for another try.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Code 101 is shared by both ID card sides, so the content type sent back by the
                // camera decides between front and back. Null data or an empty type does nothing.
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        // 处理身份证正面
                        showLoading();
                        // Runs front-side ID card recognition on the captured file. Loading is
                        // shown before the call and hidden first in either callback.
                        OcrRecognizer.recognizeIdCard(context, "front", filePath, new OcrRecognizer.RecognizeCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                hideLoading();
                                // A null result hides loading but posts nothing, so the screen
                                // stays open.
                                if (result != null) {
                                    IDCardResult idCardResult = (IDCardResult) result;
                                    IdCardInfo info = new IdCardInfo();
                                    Word idNumber = idCardResult.getIdNumber();
                                    Word name = idCardResult.getName();
                                    Word ethnic = idCardResult.getEthnic();
                                    Word address = idCardResult.getAddress();
                                    Word birthday = idCardResult.getBirthday();
                                    Word gender = idCardResult.getGender();

                                    // Each recognized field is copied only when the SDK returned
                                    // it; missing ones are left unset on IdCardInfo before Gson
                                    // turns it into the payload JSON.
                                    if (idNumber != null) {
                                        info.setIdNumber(idNumber.toString());
                                    }
                                    if (name != null) {
                                        info.setName(name.toString());
                                    }
                                    if (ethnic != null) {
                                        info.setEthnic(ethnic.toString());
                                    }
                                    if (address != null) {
                                        info.setAddress(address.toString());
                                    }
                                    if (birthday != null) {
                                        info.setBirthday(birthday.toString());
                                    }
                                    if (gender != null) {
                                        info.setGender(gender.toString());
                                    }
                                    saveResultAndFinish(filePath, "id_card_front", new Gson().toJson(info));
                                }

                            }

                            @Override
                            public void onFailure(String tip) {
                                hideLoading();
                                showToast(tip);
                                // On failure the tip from the recognizer is shown, and the photo
                                // is still posted with an empty result. Subscribers therefore get
                                // the image even when recognition fails.
                                saveResultAndFinish(filePath, "id_card_front", "");
                            }
                        });
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        // 处理身份证反面
                        showLoading();
                        OcrRecognizer.recognizeIdCard(context, "back", filePath, new OcrRecognizer.RecognizeCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                hideLoading();
                                if (result != null) {
                                    IDCardResult idCardResult = (IDCardResult) result;
                                    IdCardInfo info = new IdCardInfo();
                                    // The back side carries only the expiry date, issuing
                                    // authority and signing date, so only those three are read.
                                    Word expiryDate = idCardResult.getExpiryDate();
                                    Word issueAuthority = idCardResult.getIssueAuthority();
                                    Word signDate = idCardResult.getSignDate();

                                    if (issueAuthority != null) {
                                        info.setIssueAuthority(issueAuthority.toString());
                                    }
                                    if (signDate != null) {
                                        info.setSignDate(signDate.toString());
                                    }
                                    if (expiryDate != null) {
                                        info.setExpiryDate(expiryDate.toString());
                                    }
                                    saveResultAndFinish(filePath, "id_card_back", new Gson().toJson(info));
                                }
                            }

                            @Override
                            public void onFailure(String tip) {
                                hideLoading();
                                showToast(tip);
                                saveResultAndFinish(filePath, "id_card_back", "");
                            }
                        });
                    }
                }
            }
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            // 处理驾驶证正面
            showLoading();
            // The driving licence result is read as the SDK's raw JSON string and parsed by hand
            // instead of through typed fields.
            OcrRecognizer.recognizeDrivingLicense(this, getOutputFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.RecognizeCallback() {
                @Override
                public void onSuccess(Object result) {
                    hideLoading();
                    OcrResponseResult res = (OcrResponseResult) result;
                    String peerText = res.getJsonRes();

                    DriverLicenseInfo driverInfo = new DriverLicenseInfo();
                    try {
                        // Each field sits under "words_result", keyed by its label as printed on
                        // the licence, and holds its text in "words". If "words_result" itself is
                        // missing, the catch below posts an empty DriverLicenseInfo.
                        JSONObject wordsResult = new JSONObject(peerText).getJSONObject("words_result");
                        JSONObject peerInfo;
                        // org.json's getJSONObject throws JSONException when a key is absent, so
                        // the first missing label jumps to the catch. For example, if the
                        // nationality key is absent, the fields from validity period through
                        // address are set, while nationality, birth date and gender stay unset.
                        peerInfo = wordsResult.getJSONObject("有效期限");
                        driverInfo.setValidPeriod(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("至");
                        driverInfo.setValidTo(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("姓名");
                        driverInfo.setName(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("证号");
                        driverInfo.setLicenseNumber(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("初次领证日期");
                        driverInfo.setFirstIssueDate(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("准驾车型");
                        driverInfo.setVehicleClass(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("住址");
                        driverInfo.setAddress(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("国籍");
                        driverInfo.setNationality(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("出生日期");
                        driverInfo.setBirthDate(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("性别");
                        driverInfo.setGender(peerInfo != null ? peerInfo.getString("words") : "");

                        saveResultAndFinish(filePath, "driver_license", new Gson().toJson(driverInfo));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        saveResultAndFinish(filePath, "driver_license", new Gson().toJson(driverInfo));
                    }
                }

                @Override
                public void onFailure(String tip) {
                    hideLoading();
                    showToast(tip);
                    // Failure posts the photo with an empty result, which saveResultAndFinish
                    // turns into "{}".
                    saveResultAndFinish(filePath, "driver_license", "");
                }
            });
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // 处理行驶证正面
            showLoading();
            // Same flow as the driving licence: raw JSON, fields under "words_result", each read
            // from its "words" entry.
            OcrRecognizer.recognizeVehicleLicense(this, getOutputFile(getApplicationContext()).getAbsolutePath(), new OcrRecognizer.RecognizeCallback() {
                @Override
                public void onSuccess(Object result) {
                    hideLoading();
                    OcrResponseResult res = (OcrResponseResult) result;
                    String peerText = res.getJsonRes();

                    VehicleLicenseInfo vehicleInfo = new VehicleLicenseInfo();
                    try {
                        JSONObject wordsResult = new JSONObject(peerText).getJSONObject("words_result");
                        JSONObject peerInfo;
                        // As above, a missing label throws, so the fields after it stay unset and
                        // the catch posts the partial VehicleLicenseInfo.
                        peerInfo = wordsResult.getJSONObject("品牌型号");
                        vehicleInfo.setBrandModel(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("号牌号码");
                        vehicleInfo.setPlateNumber(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("所有人");
                        vehicleInfo.setOwner(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("车辆识别代号");
                        vehicleInfo.setVin(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("注册日期");
                        vehicleInfo.setRegisterDate(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("使用性质");
                        vehicleInfo.setUseCharacter(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("发动机号码");
                        vehicleInfo.setEngineNumber(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("发证日期");
                        vehicleInfo.setIssueDate(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("住址");
                        vehicleInfo.setAddress(peerInfo != null ? peerInfo.getString("words") : "");
                        peerInfo = wordsResult.getJSONObject("车辆类型");
                        vehicleInfo.setVehicleType(peerInfo != null ? peerInfo.getString("words") : "");

                        saveResultAndFinish(filePath, "vehicle_license_front", new Gson().toJson(vehicleInfo));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The partial model is posted even after a parse error, so the caller
                        // still gets the photo path and any fields that were read.
                        saveResultAndFinish(filePath, "vehicle_license_front", new Gson().toJson(vehicleInfo));
                    }
                }

                @Override
                public void onFailure(String tip) {
                    hideLoading();
                    showToast(tip);
                    saveResultAndFinish(filePath, "vehicle_license_front", "");
                }
            });
        } else if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            // Codes 104 to 109 skip recognition and post only the photo path, with "{}" as the
            // result.
            saveResultAndFinish(filePath, "vehicle_license_back", "");
        } else if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            saveResultAndFinish(filePath, "people_car_photo", "");
        } else if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            saveResultAndFinish(filePath, "car_rear_right", "");
        } else if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            saveResultAndFinish(filePath, "online_car_driver_license", "");
        } else if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            saveResultAndFinish(filePath, "online_car_vehicle_license", "");
        } else if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            saveResultAndFinish(filePath, "buiness_policy", "");
        }
    }

    /**
     * The native model is released for every shoot type, though only the ID card types load it in
     * initOcrToken. Releasing it before super.onDestroy frees it while the activity still exists.
     */
    @Override
    protected void onDestroy() {
        // 释放本地模型资源
        CameraNativeHelper.release();
        super.onDestroy();
    }

    /**
     * A fixed file name in the app's internal files directory. It is static and takes any Context,
     * so startCamera and onActivityResult build the same path, and every shoot type shares this
     * one file.
     */
    public static File getOutputFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

}
