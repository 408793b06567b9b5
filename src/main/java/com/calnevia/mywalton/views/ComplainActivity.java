/*
 * Collects a complaint about the handset (model, category, description text and a photo path) and
 * posts it to the API as a multipart request, using a bearer token read from SharedPreference.
 * initialize wires the views and listeners and starts getDeviceList, which fills modelDataList for
 * the handset popup. onItemClick stores the chosen model under the "handsettitle" key, which
 * issues later reads back. filePathProfile is set by the camera button or by the gallery branch of
 * onActivityResult, and issues turns it into a compressed JPEG part through prepareFilePart. The
 * submit button stays dimmed until the text watcher added in onResume sees typing; validate then
 * gates issues, and a successful post opens alertConfrimation.
 */
package com.calnevia.mywalton.views;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.adapter.CategoryListViewDialog;
import com.calnevia.mywalton.adapter.CustomListViewDialog;
import com.calnevia.mywalton.adapter.ModelAdapter;
import com.calnevia.mywalton.callback.OnRecyclerCategoryItemListener;
import com.calnevia.mywalton.callback.OnRecyclerItemClickListener;
import com.calnevia.mywalton.models.DeviceList;
import com.calnevia.mywalton.models.ModelData;
import com.calnevia.mywalton.models.PostIssue;
import com.calnevia.mywalton.utils.CheckInternet;
import com.calnevia.mywalton.utils.CommonUtil;
import com.calnevia.mywalton.utils.CommonUtils;
import com.calnevia.mywalton.utils.RetroClient;
import com.calnevia.mywalton.utils.SharedPreference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both recycler click callbacks, but only onItemClick does work: callPopup hands this
 * activity to ModelAdapter as its listener, and onItemClickCategory is left empty.
 */
public class ComplainActivity extends AppCompatActivity implements OnRecyclerCategoryItemListener, OnRecyclerItemClickListener {
    /**
     * Request code given to requestPermissions when the gallery read permission is asked for.
     */
    private static final int REQUEST_READ_PERMISSION = 454;
    EditText et_problem_area;
    ModelData modelData;
    /**
     * chooseCategory comes from the "item" intent extra and stays null when that extra is absent,
     * which validate reports as "Select Category".
     */
    String chooseCategory, category, handSet, userIssue;
    /**
     * Activity-wide dialog: initialize creates one that is never shown, and alertConfrimation
     * replaces it with the confirmation. onDestroy and onBackPressed dismiss whichever instance is
     * current.
     */
    Dialog dialog;
    ModelAdapter modelAdapter;
    ArrayList<String> categoryList;
    ProgressDialog progressBar;
    LinearLayout liSubmit, liCategory, liBackComplain, liCustomer, btnBrowse;
    CustomListViewDialog customDialog;
    CategoryListViewDialog categoryDialog;
    /**
     * Request codes for startActivityForResult, 111 for the gallery pick and 1 for the camera;
     * onActivityResult branches on them.
     */
    int PICK_IMAGE_MULTIPLE = 111, CAMRERA = 1;
    TextView tvhandset, tvCategory, tvShowImage;
    private Context mContext;
    /**
     * Path of the image to upload. It is set by the capture button or the gallery result, and
     * stays empty until one of them runs.
     */
    String filePathProfile = "";
    MultipartBody.Part body = null;
    /**
     * Starts as an empty list and is replaced by the device-list response body, which can be null,
     * so readers check for null before using it.
     */
    List<DeviceList> modelDataList;
    /**
     * photoURI is the FileProvider content URI for the camera's output file; selectedImage is the
     * URI returned by the gallery.
     */
    Uri selectedImage, photoURI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_service_fragment);
        initialize();
    }

    private void initialize() {

        mContext = this;
        dialog = new Dialog(mContext, R.style.CustomAlertDialog);
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Data loading! please wait...");
        btnBrowse = findViewById(R.id.btnBrowse);
        tvCategory = findViewById(R.id.tvCategory);
        liCategory = findViewById(R.id.liCategory);
        liBackComplain = findViewById(R.id.liBackComplain);
        liCustomer = findViewById(R.id.liCustomer);
        tvhandset = findViewById(R.id.tvHandset);
        tvShowImage = findViewById(R.id.tvShowImage);
        et_problem_area = findViewById(R.id.et_problem_area);
        liSubmit = findViewById(R.id.liSubmit);
        modelDataList = new ArrayList<>();
        categoryList = new ArrayList<>();
        modelData = new ModelData();
        userIssue = et_problem_area.getText().toString().trim();

        // The device name shown here is overwritten right away by one of the two branches below.
        tvhandset.setText(Build.DEVICE);
        // Submit starts at half opacity and disabled; only the TextWatcher added in onResume turns
        // it on.
        liSubmit.setAlpha((float) 0.5);
        liSubmit.setEnabled(false);

        // An empty stored title is taken to mean no handset has been chosen yet, so the prompt
        // text is shown.
        if (SharedPreference.getStringValue(mContext, "handsettitle").equalsIgnoreCase("")) {
            tvhandset.setText("Choose Handset");
        } else {
            tvhandset.setText(SharedPreference.getStringValue(mContext, "handsettitle"));
            Log.e("BUild ", Build.DEVICE);
        }

        if (getIntent() != null) {

            chooseCategory = getIntent().getStringExtra("item");
            tvCategory.setText(chooseCategory);

        }
        // Asks for storage and camera permissions on every start, before any capture or pick can
        // happen.
        requestStoragePermission();

        // Stores whatever the label now shows, so on a first run the prompt "Choose Handset"
        // itself becomes the stored title that issues later sends as the model name.
        SharedPreference.setStringValue(mContext, "handsettitle", tvhandset.getText().toString());

        // onResume runs right after onCreate and also calls getDeviceList, so a start with network
        // sends the device-list request twice.
        if (CheckInternet.isNetworkAvailable(mContext)) {
            try {
                getDeviceList();
            } catch (Exception error) {
            }

        } else {
            // The same centred snackbar style is built here and in the submit handler: the
            // common-colour background, title-colour text and an empty action.
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "Check Internet Connection", Snackbar.LENGTH_LONG)
                    .setAction("", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            snackbar.setBackgroundTint(ContextCompat.getColor(mContext, R.color.common));
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.titlecolor));
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            snackbar.show();
        }

        btnBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseImage();
            }
        });

        // The submit path hides the keyboard, then needs network and a passing validate before
        // issues runs; each failure stops it with a message.
        liSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.KeyboardHide(mContext, view);

                if (CheckInternet.isNetworkAvailable(mContext)) {
                    if (validate()) {
                        issues();
                    }
                } else {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "Check Internet Connection", Snackbar.LENGTH_LONG)
                            .setAction("", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                    snackbar.setBackgroundTint(ContextCompat.getColor(mContext, R.color.common));
                    TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.titlecolor));
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbar.show();
                }

            }
        });
        liBackComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });


        // The handset popup opens only after a non-empty device list has arrived; taps before
        // then, or after a failed load, do nothing.
        tvhandset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (modelDataList != null && modelDataList.size() > 0)
                    callPopup();
            }
        });

        // Launches ChooseItemActivity and finishes this screen instead of waiting for a result, so
        // the whole form is discarded.
        liCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent pushintent = new Intent(mContext, ChooseItemActivity.class);
                overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
                startActivity(pushintent);

                finish();
            }
        });

    }

    /**
     * Gallery entry point; the permission request and the picker launch both happen in
     * requestPermission.
     */
    private void showPhotoChooser() {
        requestPermission();
    }

    @Override
    public void onItemClickCategory(RecyclerView.Adapter adapter, int pos) {
    }

    /**
     * Builds a fresh title-less dialog with camera and gallery options. The local variable hides
     * the dialog field, so onDestroy does not dismiss this one.
     */
    public void chooseImage() {


        final Dialog dialog = new Dialog(mContext, R.style.CustomAlertDialog);

        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.browse_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout tvCamera = dialog.findViewById(R.id.tvSelectCamera);
        LinearLayout tvgallery = dialog.findViewById(R.id.tvSelectGallery);

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is a 14-digit yyyyMMddHHmmss timestamp plus ".jpg", placed in the
                // public Pictures directory. The camera saves the photo there.
                String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                // No file is created here; only its path is stored in filePathProfile so that
                // onActivityResult and issues can find the photo later.
                final File image = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                filePathProfile = image.getAbsolutePath() + "/" + name;
                File file = new File(filePathProfile);
                // The authority string has to match a FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException.
                photoURI = FileProvider.getUriForFile(getApplicationContext(), "com.calnevia.mywalton.fileprovider", file);
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                i.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(i, CAMRERA);
                dialog.dismiss();
            }
        });
        tvgallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoChooser();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Checks run in order and the first failure shows its message and returns false. For example,
     * the label "Choose Handset" fails the first check because it lacks "Primo", while "Primo X"
     * with a null chooseCategory fails at "Select Category".
     */
    public boolean validate() {
        String description = et_problem_area.getText().toString();
        if (!tvhandset.getText().toString().contains("Primo")) {
            Toast.makeText(mContext, "Select Handset", Toast.LENGTH_SHORT).show();
            return false;
        } else if (chooseCategory == null) {
            Toast.makeText(mContext, "Select Category", Toast.LENGTH_SHORT).show();
            return false;
        } else if (description.isEmpty()) {
            et_problem_area.setError("Please enter  Description No");
            return false;
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The device list is fetched again on every resume whenever the network is available, and
        // each fetch shows the progress dialog.
        if (CheckInternet.isNetworkAvailable(mContext)) {
            try {
                getDeviceList();
            } catch (Exception error) {
            }
        }

        // The watcher is attached only when a category is shown, and each resume adds another.
        // beforeTextChanged enables submit on the first edit. Nothing disables it again if the
        // text is cleared, so validate's empty check is still the guard.
        if (tvCategory.getText().toString().length() > 0) {

            et_problem_area.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    liSubmit.setEnabled(true);
                    liSubmit.setAlpha((float) 1.0);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
            });
        }

    }


    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int pos) {

        // pos indexes the list this activity handed to ModelAdapter in callPopup, which is the
        // current modelDataList.
        handSet = modelDataList.get(pos).getModelName();
        Log.e("select handset", handSet);
        SharedPreference.setStringValue(mContext, "handsettitle", handSet);
        // The label is read back from the preference, so it shows the same value that issues will
        // send.
        tvhandset.setText("" + SharedPreference.getStringValue(mContext, "handsettitle"));

        customDialog.dismiss();

    }

    /**
     * Builds a new adapter and dialog on each open and keeps the dialog in customDialog so that
     * onItemClick can dismiss it.
     */
    private void callPopup() {
        modelAdapter = new ModelAdapter(mContext, modelDataList, this);
        customDialog = new CustomListViewDialog(mContext, modelAdapter);
        Objects.requireNonNull(customDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }

    /**
     * Shows the progress dialog; both Retrofit callbacks dismiss it, and on Android they run on
     * the main thread.
     */
    private void getDeviceList() {
        progressBar.show();

        Call<List<DeviceList>> callApi = RetroClient.getApiService().getDeviceList("Bearer " + SharedPreference.getStringValue(mContext, "api_token"));

        Log.e("url device", String.valueOf(callApi.request().url()));
        callApi.enqueue(new Callback<List<DeviceList>>() {
            @Override
            public void onResponse(Call<List<DeviceList>> call, Response<List<DeviceList>> response) {
                Log.e("resposne code device", String.valueOf(response.code()));

                // For a non-2xx response body() is null, so the list becomes null and the handset
                // popup stays unavailable.
                modelDataList = response.body();

                progressBar.dismiss();
            }

            @Override
            public void onFailure(Call<List<DeviceList>> call, Throwable t) {
                Log.e("failur", String.valueOf(t.getMessage()));

                progressBar.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        dialog.dismiss();

        finish();

    }

    /**
     * Builds the multipart fields and posts them with the stored bearer token. The progress dialog
     * stays up until a callback, or the delayed runnable, dismisses it.
     */
    private void issues() {
        progressBar.show();

        // If prepareFilePart throws, filePart stays null and is passed to userIssue as it is.
        MultipartBody.Part filePart = null;
        try {
            filePart = prepareFilePart("userImage", filePathProfile);
        } catch (Exception error) {

        }

        // userId comes from the stored "name" value and the model name from the stored
        // "handsettitle", not from the label. The category comes from the label and the issue from
        // the raw description text.
        RequestBody userId = RequestBody.create(MultipartBody.FORM, SharedPreference.getStringValue(mContext, "name"));
        RequestBody modelName = RequestBody.create(MultipartBody.FORM, SharedPreference.getStringValue(mContext, "handsettitle"));
        RequestBody categoryName = RequestBody.create(MultipartBody.FORM, tvCategory.getText().toString());
        RequestBody Issue = RequestBody.create(MultipartBody.FORM, et_problem_area.getText().toString());
        Log.e("category  description", " \n" + et_problem_area.getText().toString());
        Log.e("Modelanme", SharedPreference.getStringValue(mContext, "handsettitle"));
        Log.e("userid", SharedPreference.getStringValue(mContext, "name"));
        // validate has already made sure chooseCategory is not null by this point.
        Log.e("chooseCategory", chooseCategory);

        Call<PostIssue> postIssueApi = RetroClient.getApiService().userIssue(userId, modelName, categoryName, Issue, filePart, "Bearer " + SharedPreference.getStringValue(mContext, "api_token"));
        postIssueApi.enqueue(new Callback<PostIssue>() {
            @Override
            public void onResponse(Call<PostIssue> call, Response<PostIssue> response) {

                PostIssue postIssue = response.body();

                // Success means a body with a non-null id. The confirmation appears 2000 ms later
                // on the main looper, and is skipped if the activity is finishing by then.
                if (postIssue != null && postIssue.getId() != null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.dismiss();
                            if (!isFinishing()) alertConfrimation();
                        }
                    }, 2000);

                } else {
                    // Any other response, including an error code with a null body, gets a red
                    // snackbar.
                    progressBar.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "Something wrong. please check", Snackbar.LENGTH_LONG)
                            .setAction("", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                    snackbar.setBackgroundTint(ContextCompat.getColor(mContext, R.color.red));
                    TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbar.show();

                }
            }


            @Override
            public void onFailure(Call<PostIssue> call, Throwable t) {
                Log.e("failur", "failur submit feedback");

                progressBar.dismiss();
                Log.e("error", String.valueOf(t.getMessage()));


            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The MediaStore DATA column gives the file-system path behind the picked content URI.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Log.e("reuest code", String.valueOf(requestCode));
        // The gallery branch needs RESULT_OK and non-null data; any exception while reading the
        // path is swallowed and leaves filePathProfile unchanged.
        if (requestCode == PICK_IMAGE_MULTIPLE && resultCode == Activity.RESULT_OK && data != null) {
            try {
                if (data.getData() != null) {
                    selectedImage = data.getData();
                    Cursor imageCursor = mContext.getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    imageCursor.moveToFirst();
                    String imagePath = imageCursor.getString(imageCursor.getColumnIndex(filePathColumn[0]));
                    imageCursor.close();
                    filePathProfile = imagePath;
                    Log.e("file path", filePathProfile);
                    // The shown name keeps its leading slash because substring starts at the last
                    // "/", e.g. "/storage/emulated/0/DCIM/a.jpg" gives "/a.jpg".
                    String name = filePathProfile.substring(filePathProfile.lastIndexOf("/"));
                    tvShowImage.setText(name);
                }
            } catch (Exception e) {
            }

        } else if (requestCode == CAMRERA && resultCode == Activity.RESULT_OK) {
            // The camera saved the photo at filePathProfile, the EXTRA_OUTPUT file; with an output
            // given it may return no data.
            try {
                Log.e("camera path", filePathProfile);
                String name = filePathProfile.substring(filePathProfile.lastIndexOf("/"));
                tvShowImage.setText(name);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Dexter asks for write, read and camera permissions together and continues when a rationale
     * would be shown. The grant results and any errors are ignored, so nothing here waits on the
     * answer.
     */
    private void requestStoragePermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                        }

                        if (report.isAnyPermissionPermanentlyDenied()) {
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                    }
                })
                .onSameThread()
                .check();
    }


    /**
     * Decodes the image through CommonUtils.compressImage and re-encodes it as JPEG at quality 60
     * into memory. The logged KB size uses integer division, so 150000 bytes shows as 146 KB. The
     * part's file name comes from the original path, while its bytes are the re-encoded image.
     */
    private MultipartBody.Part prepareFilePart(String partName, String filePath) {

        File file = null;
        RequestBody requestFile = null;
        try {
            file = new File(filePath);
            Bitmap photo = CommonUtils.compressImage(filePath);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            Log.e("Image Size", String.valueOf(byteArray.length));
            int size = byteArray.length / 1024;

            Log.e("image size ", String.valueOf(size) + " KB ");
            // The part is sent with the wildcard media type rather than image/jpeg.
            requestFile = RequestBody.create(MediaType.parse("*/*"), byteArray);
        } catch (Exception e) {
        }

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName,file.getName(), requestFile);
    }

    /**
     * On API 23 and later the read permission is requested and the picker is opened straight
     * after, without waiting for the user's answer; below 23 the picker opens directly.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PERMISSION);

            openFilePicker();
        } else {
            openFilePicker();
        }
    }

    /**
     * Picks from external images filtered to image/jpeg; the result arrives in onActivityResult
     * under code 111.
     */
    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/jpeg");
        startActivityForResult(intent, PICK_IMAGE_MULTIPLE);
    }

    /**
     * Replaces the dialog field with a confirmation that neither outside touches nor the back key
     * can cancel. Only the "Not now" view closes it, and that also finishes the activity.
     */
    public void alertConfrimation() {
        dialog = new Dialog(mContext, R.style.CustomAlertDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.complain_confirmation);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btnNotNow = dialog.findViewById(R.id.tvNotNow);
        btnNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();

    }


}
