/*
 * Shows and edits the profile tied to SETTING_USER_TOKEN. On creation it posts that token to the
 * member-info endpoint, copies the returned fields into the shared static SETTING_USER_* values
 * and fills the form from them. Tapping the avatar's amend label builds fresh timestamped file
 * paths and opens a picture chooser popup; a camera shot or gallery pick comes back through
 * onActivityResult, goes to a square crop screen, and the cropped file's path is kept in
 * coverImagePath. The confirm button posts name, email, phone and that file (when present) to the
 * update endpoint, refreshes the shared values on success and closes the screen.
 */
package www.mw801.com;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.ui.views.cropImage.CropImageActivity;
import com.melvetix.ui.views.cropImage.UCrop;
import com.melvetix.ui.views.imageview.RoundImageView;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.FileManager;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import www.mw801.com.bean.ApiUserBean;
import www.mw801.com.bean.UpdataUserBean;
import www.mw801.com.constants.Api;
import www.mw801.com.popupwindow.SelectPicturePopupWindow;

import static com.melvetix.variable.Variable.SETTING_USER_ADDRESS;
import static com.melvetix.variable.Variable.SETTING_USER_AVATAR;
import static com.melvetix.variable.Variable.SETTING_USER_COUNTRY;
import static com.melvetix.variable.Variable.SETTING_USER_EMAIL;
import static com.melvetix.variable.Variable.SETTING_USER_ID;
import static com.melvetix.variable.Variable.SETTING_USER_NAME;
import static com.melvetix.variable.Variable.SETTING_USER_OPEN_ID;
import static com.melvetix.variable.Variable.SETTING_USER_PHONE;
import static com.melvetix.variable.Variable.SETTING_USER_QQ;
import static com.melvetix.variable.Variable.SETTING_USER_RC_TOKEN;
import static com.melvetix.variable.Variable.SETTING_USER_TOKEN;

public class UserInfoActivity extends BaseSimpleActivity implements View.OnClickListener, SelectPicturePopupWindow.OnSelectedListener {
    private SelectPicturePopupWindow mSelectPicturePopupWindow;
    /**
     * Request codes handed to requestPermission; onRequestPermissionsResult consumes both without
     * doing anything, so the chosen action is not rerun after a grant.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    /**
     * Static formatter for temp file names, giving a year-month-day_hour-minute-second stamp; at
     * one-second resolution, two taps within the same second produce the same names.
     */
    private static SimpleDateFormat mFileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
    /**
     * Request codes for the camera and gallery intents, matched in onActivityResult.
     */
    private static final int RESULT_TAKE_PHOTO = 1001;
    private static final int RESULT_CHOOSE_IMAGE = 1002;
    /**
     * Where the crop screen writes its output. It is set on each avatar tap before the chooser
     * opens, so startCropActivity depends on onClick having run first.
     */
    private Uri mDestinationUri;
    /**
     * External-storage path the camera writes to; set in onClick, read after a photo is taken, and
     * removed by deleteTempPhotoFile once a crop ends.
     */
    private String mTempPhotoPath;
    private AlertDialog mAlertDialog;
    /**
     * Local path of the last cropped avatar; when it is non-empty, uploadInfo attaches it as the
     * file parameter.
     */
    private String coverImagePath;
    private TextView mUser_info_header_tv;
    /**
     * 头像
     */
    private RoundImageView mUser_info_header_img;
    private ImageView mUser_info_header_sign;
    private TextView mUser_info_header_amend_tv;
    /**
     * 姓名
     */
    private EditText mUser_info_name;
    /**
     * 邮箱
     */
    private EditText mUser_info_email;
    /**
     * 电话
     */
    private EditText mUser_info_tel;
    /**
     * QQ
     */
    private EditText mUser_info_qq;
    /**
     * 国家
     */
    private EditText mUser_info_country;
    /**
     * 地址
     */
    private EditText mUser_info_address;
    private Button mUser_info_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_layout);
        // initView must come before initData, because the success callback in initData writes into
        // the EditTexts that initView looks up.
        initView();
        initData();
        initListener();
        initOther();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.user_info_title));
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
    }

    private void initView() {
        mUser_info_header_tv = (TextView) findViewById(R.id.user_info_header_tv);
        mUser_info_header_img = (RoundImageView) findViewById(R.id.user_info_header_img);
        mUser_info_header_sign = (ImageView) findViewById(R.id.user_info_header_sign);
        mUser_info_header_amend_tv = (TextView) findViewById(R.id.user_info_header_amend_tv);
        mUser_info_name = (EditText) findViewById(R.id.user_info_name);
        mUser_info_email = (EditText) findViewById(R.id.user_info_email);
        mUser_info_tel = (EditText) findViewById(R.id.user_info_tel);
        mUser_info_qq = (EditText) findViewById(R.id.user_info_qq);
        mUser_info_country = (EditText) findViewById(R.id.user_info_country);
        mUser_info_address = (EditText) findViewById(R.id.user_info_address);
        mUser_info_confirm = (Button) findViewById(R.id.user_info_confirm);
        // Only the amend label and the confirm button get click handlers; the avatar image itself
        // does not react to taps.
        mUser_info_header_amend_tv.setOnClickListener(this);
        mUser_info_confirm.setOnClickListener(this);
        // The popup reports the chosen row back through OnSelected.
        mSelectPicturePopupWindow = new SelectPicturePopupWindow(this);
        mSelectPicturePopupWindow.setOnSelectedListener(this);
    }


    /**
     * Fetches the profile for the current token. Success needs a non-empty body, error_code 0 and
     * a non-null data object. The failure toast gets no suffix for a bad code or missing data, "2"
     * for an empty body and "3" for a request error, so the three cases can be told apart.
     */
    private void initData() {
        String url = Api.get_member_info;
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("access_token", SETTING_USER_TOKEN);
        mDataRequestUtil.post(url,
                new DataRequestUtil.SuccessResponseListener() {

                    @Override
                    public void successResponse(String response) {
                        if (!Util.isEmpty(response)) {
                            ApiUserBean userBean = JsonUtil.getJsonBean(response, ApiUserBean.class);
                            int error_code = userBean.getError_code();
                            ApiUserBean.DataBean dataBean = userBean.getData();
                            if (error_code == 0 && dataBean != null) {
                                // The response replaces the stored token and identity fields, so
                                // later requests use the returned access token; the three fields
                                // this endpoint does not supply are cleared to empty strings.
                                SETTING_USER_TOKEN = dataBean.getAccess_token();
                                SETTING_USER_RC_TOKEN = dataBean.getRc_token();
                                SETTING_USER_AVATAR = dataBean.getAvatar();
                                SETTING_USER_EMAIL = dataBean.getEmail();
                                SETTING_USER_ID = dataBean.getMember_id();
                                SETTING_USER_OPEN_ID = dataBean.getOpen_id();
                                SETTING_USER_NAME = dataBean.getMember_name();
                                SETTING_USER_PHONE = dataBean.getPhone();
                                SETTING_USER_QQ = "";
                                SETTING_USER_COUNTRY = "";
                                SETTING_USER_ADDRESS = "";
                                // Called only after the globals are written, since setInfoData
                                // reads them rather than dataBean.
                                setInfoData();
                            } else {
                                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.user_info_failed));
                            }
                        } else {
                            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.user_info_failed) + "2");
                        }
                    }
                },
                new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String e) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.user_info_failed) + "3");
                    }
                },
                mMap);
    }

    /**
     * Renders the shared SETTING_USER_* values into the avatar and the form; Glide loads the
     * avatar URL into the round image view.
     */
    private void setInfoData() {
        Glide.with(mContext)
                .load(SETTING_USER_AVATAR)
                .into(mUser_info_header_img);
        mUser_info_name.setText(SETTING_USER_NAME);
        mUser_info_email.setText(SETTING_USER_EMAIL);
        mUser_info_tel.setText(SETTING_USER_PHONE);
        mUser_info_qq.setText(SETTING_USER_QQ);
        mUser_info_country.setText(SETTING_USER_COUNTRY);
        mUser_info_address.setText(SETTING_USER_ADDRESS);
    }

    private void initListener() {
    }

    private void initOther() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.user_info_header_amend_tv) {
            // Both names are stamped at click time, so each opening of the chooser gets its own
            // crop output, cropImage_<stamp>.jpeg in the temp folder, and its own camera file,
            // photo_<stamp>.jpeg at the external storage root.
            String fileName = "cropImage_" + mFileNameFormat.format(new Date())
                    + ".jpeg";
            String photoName = "photo_" + mFileNameFormat.format(new Date())
                    + ".jpeg";
            File file = new File(FileManager.get().getTempFolder(), fileName);
            mDestinationUri = Uri.fromFile(file);
            mTempPhotoPath = Environment.getExternalStorageDirectory()
                    + File.separator + photoName;
            mSelectPicturePopupWindow.showPopupWindow(this, mUser_info_header_img, false);
        } else if (id == R.id.user_info_confirm) {
            uploadInfo();
        }
    }

    /**
     * Builds the update request from the token, the optional cropped file and three text fields.
     * Email and phone are sent even when empty; country, address and the QQ field are not sent.
     */
    private void uploadInfo() {
        String url = Api.update_member;
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("access_token", SETTING_USER_TOKEN);
        if (!Util.isEmpty(coverImagePath)) {
            mMap.put("file", new File(coverImagePath));
        }

        String userName = mUser_info_name.getText().toString();
        String userEmail = mUser_info_email.getText().toString();
        String userTel = mUser_info_tel.getText().toString();
        // Name is the only required field; an empty name returns before any request goes out, even
        // though the token and file are already in the map.
        if (Util.isEmpty(userName)) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.user_info_name_remind));
            return;
        }
        mMap.put("name", userName);
        mMap.put("email", userEmail);
        mMap.put("phone", userTel);
        mDataRequestUtil.post(url,
                new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (!Util.isEmpty(response)) {
                            UpdataUserBean updataUserBean = JsonUtil.getJsonBean(response, UpdataUserBean.class);
                            if (updataUserBean != null) {
                                int error_code = updataUserBean.getError_code();
                                UpdataUserBean.DataBean dataBean =
                                        updataUserBean.getData();

                                // Unlike initData, this keeps SETTING_USER_TOKEN and
                                // SETTING_USER_ID as they were and takes the name from getName
                                // instead of getMember_name.
                                if (error_code == 0 && dataBean != null) {
                                    SETTING_USER_RC_TOKEN = dataBean.getRc_token();
                                    SETTING_USER_AVATAR = dataBean.getAvatar();
                                    SETTING_USER_EMAIL = dataBean.getEmail();
                                    SETTING_USER_OPEN_ID = dataBean.getOpen_id();
                                    SETTING_USER_NAME = dataBean.getName();
                                    SETTING_USER_PHONE = dataBean.getPhone();
                                    SETTING_USER_QQ = "";
                                    SETTING_USER_COUNTRY = "";
                                    SETTING_USER_ADDRESS = "";
                                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.open_account_success));
                                    // The views are refreshed just before finish closes the
                                    // screen; the updated static values outlive this activity.
                                    setInfoData();
                                    finish();
                                } else {
                                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.user_info_updata_remind));
                                }
                            } else {
                                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.user_info_updata_remind));
                            }
                        } else {
                            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.user_info_updata_remind));
                        }
                    }
                },
                new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String e) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.user_info_updata_remind));
                    }
                },
                mMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. In that case no crop starts and no temp file is deleted.
        if (resultCode == RESULT_OK) {
            mContext.getContentResolver();
            switch (requestCode) {
                case RESULT_TAKE_PHOTO:
                    // The camera wrote to mTempPhotoPath rather than returning data, so that file
                    // is wrapped back into a file URI for cropping.
                    startCropActivity(Uri.fromFile(new File(mTempPhotoPath)));
                    break;
                case RESULT_CHOOSE_IMAGE:
                    // A gallery pick delivers the chosen image's URI in the result intent.
                    startCropActivity(data.getData());
                    break;
                // crop finished
                case 69:
                    handleCropResult(data);
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // crop failed
            handleCropError(data);
        }
    }

    /**
     * Crops the source into mDestinationUri at a 1:1 ratio, capped at 1024 by 1024 pixels, with
     * CropImageActivity as the crop screen; the result returns to onActivityResult on this
     * activity.
     */
    public void startCropActivity(Uri uri) {
        UCrop uCrop = UCrop.of(uri, mDestinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1024, 1024)
                .withTargetActivity(CropImageActivity.class);
        uCrop.start(UserInfoActivity.this);
    }

    /**
     * A null result intent is ignored. Otherwise the camera temp file is deleted, coverImagePath
     * takes the crop's file path and the image view shows the decoded bitmap; if decoding throws,
     * the bitmap stays null and the view is cleared.
     */
    private void handleCropResult(Intent result) {
        if (result != null) {
            deleteTempPhotoFile();
            final Uri resultUri = UCrop.getOutput(result);
            if (null != resultUri) {
                // This path, not the URI, is what uploadInfo later sends as the file.
                coverImagePath = getRealFilePath(mContext, resultUri);
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), resultUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mUser_info_header_img.setImageBitmap(bitmap);
                deleteTempPhotoFile();
            } else {
                showToast(getString(R.string.crop_error));
            }
        }
    }

    public static String getRealFilePath(Context context, Uri fileUri) {
        if (fileUri == null) {
            return null;
        }
        String realPath = null;
        String scheme = fileUri.getScheme();
        if (scheme == null)
            realPath = fileUri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            realPath = fileUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver()
                    .query(fileUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        realPath = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return realPath;
    }

    /**
     * Removes the camera temp file, then shows the crop error's message, or a generic crop error
     * string when the intent carries no error.
     */
    private void handleCropError(Intent result) {
        deleteTempPhotoFile();
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            showToast(cropError.getMessage());
        } else {
            showToast(getString(R.string.crop_error));
        }
    }

    /**
     * Deletes the file at mTempPhotoPath only if it exists and is a regular file; the result of
     * delete is not checked.
     */
    private void deleteTempPhotoFile() {
        File tempFile = new File(mTempPhotoPath);
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    @Override
    public void OnSelected(View view, int position) {
        switch (position) {
            case 0:
                takePhoto();
                break;
            case 1:
                pickFromGallery();
                break;
            case 2:
                pickFromPDF();
                break;
            case 3:
                mSelectPicturePopupWindow.dismissPopupWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both storage request codes stop here, so a grant does not reopen the gallery; every
        // other code goes to the superclass.
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
            case REQUEST_STORAGE_WRITE_ACCESS_PERMISSION:
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * On API 24 and above, a plain file URI may not be passed to another app, so the target path
     * is registered in MediaStore and its content URI is given as EXTRA_OUTPUT; older versions
     * pass the file URI directly. Either way the camera writes to mTempPhotoPath.
     */
    private void takePhoto() {
        mSelectPicturePopupWindow.dismissPopupWindow();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = new File(mTempPhotoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
            Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        startActivityForResult(intent, RESULT_TAKE_PHOTO);
    }

    private void pickFromGallery() {
        // The runtime storage permission is checked from Jelly Bean on; without it, the popup
        // stays open and a permission request is made in place of the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_storage_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            mSelectPicturePopupWindow.dismissPopupWindow();
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, RESULT_CHOOSE_IMAGE);
        }
    }

    private void pickFromPDF() {
        mSelectPicturePopupWindow.dismissPopupWindow();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "application/pdf");
        startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        if (shouldShowRequestPermissionRationale(permission)) {
            showAlertDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.M)
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{permission}, requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    /**
     * Shows a two-button dialog and keeps it in mAlertDialog; a null listener makes that button
     * just close the dialog.
     */
    protected void showAlertDialog(@Nullable String title, @Nullable String message,
                                   @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   @NonNull String positiveText,
                                   @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   @NonNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        mAlertDialog = builder.show();
    }
}
