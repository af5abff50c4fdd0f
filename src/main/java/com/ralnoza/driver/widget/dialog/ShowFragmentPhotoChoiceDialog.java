/*
 * Offers a camera-or-gallery choice as soon as it is built. It starts the chosen activity through
 * the fragment with request code 3023 (camera) or 3021 (gallery), so the result comes back to the
 * fragment's onActivityResult. doUploadPic shrinks an image file and posts it with the stored
 * login and vendor ids to "CarVendor/PicUpload" through FinalFetch. It reports the returned PicUrl
 * or an error to one of two static callbacks chosen by PicType. The callbacks are static, so every
 * instance shares them, and they must be assigned before an upload finishes.
 */
package com.ralnoza.driver.widget.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.interfaces.ICardImageUploadOver;
import com.ralnoza.driver.interfaces.IHeadImageUploadOver;
import com.ralnoza.driver.model.downLoaderFile;
import com.ralnoza.driver.model.downLoaderFileData;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.N;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * 功能说明：选择拍照获取头像或者从所选相册获取头像对话框
 */
public class ShowFragmentPhotoChoiceDialog {
	
	/**
	 * Gives the activity context for the dialogs and toasts, and is the target that receives the
	 * activity results.
	 */
	public Fragment fragment;
	/**
	 * Set by doTakePhoto to the file the camera will write to, so the caller can read its path
	 * when the result arrives.
	 */
	public File mCurrentPhotoFile;
	private String mFileName;
	private final int CAMERA_WITH_DATA = 3023;
	/**
	 * Public, so the fragment can match the gallery result against it.
	 */
	public final int PHOTO_PICKED_WITH_DATA = 3021;
	private final int CAMERA_CROP_DATA = 3022;
	/** 拍照、从相册选择实现此接口返回 */
	public static  ICardImageUploadOver ICardImageUploadOver;
	/** 上传头像接口*/
	public static IHeadImageUploadOver IHeadImageUploadOver;

	/**
	 * The dialog shows right away, so the fragment must already be attached to an activity.
	 */
	public ShowFragmentPhotoChoiceDialog(Fragment fragment) {
		this.fragment = fragment;
		doShowPhotoChoiceDialog();
	}

	/**
	 * 选择图片对话框
	 */
	public void doShowPhotoChoiceDialog() {
		// Each call builds and shows a new dialog. Each action button dismisses it after starting
		// its work.
		final MyAlertDialog alertDialog=new MyAlertDialog(fragment.getActivity());
		alertDialog.setListenerCamera(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doPickPhotoAction();//拍照上传
				alertDialog.dismiss();
			}
		});
		alertDialog.setListenerCancle(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		alertDialog.setListenerSd(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doPickPhotoFromAmbulance();//从相册上传
				alertDialog.dismiss();
			}
		});
		alertDialog.setCamera("相机拍照");
		alertDialog.setCancle("取消");
		alertDialog.setSd("本地相册");
		alertDialog.show();
	}

	/**
	 * Returns null for a URI with no authority. Otherwise it queries the media DATA column and
	 * reads it from the first row. managedQuery ties the cursor to the activity's lifecycle.
	 */
	public String getPath(Uri uri) {
		String path = null;
		if (!TextUtils.isEmpty(uri.getAuthority())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = fragment.getActivity().managedQuery(uri, projection, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
			L.I("   getPath--->" + path + "    uri.path=" + uri.toString());
		}
		return path;
	}

	public void doPickPhotoFromAmbulance() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			fragment.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		}
		catch (ActivityNotFoundException e) {
			// 0 here is Toast.LENGTH_SHORT.
			Toast.makeText(fragment.getActivity(), "没有找到照片", 0).show();
		}
	}

	/**
	 * 拍照获取图片
	 */
	public void doPickPhotoAction() {
		String status = Environment.getExternalStorageState();
		// The photo is written to BaseApplication.PHOTO_DIR, so capture starts only when external
		// storage is mounted.
		if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
			doTakePhoto();
		} else {
			Toast.makeText(fragment.getActivity(), "没有可用的存储卡", 0).show();
		}
	}

	public void doTakePhoto() {

		L.I("开始执行拍照........");

		try {
			// A millisecond-timestamp name keeps successive shots from overwriting each other.
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(BaseApplication.PHOTO_DIR, mFileName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);

			// 指定照片的输出文件
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));

			fragment.startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			Toast.makeText(fragment.getActivity(), "未找到系统相机程序", Toast.LENGTH_SHORT).show();
		}
	}

	/***
	 * 从文件读取数据，然后写到ByteArrayOutputStream输出流中。读完之后将输出流转为字节数组返回。
	 * 
	 * @param picPath
	 * @return
	 * @throws Exception
	 */
	public static byte[] readStream(String picPath) throws Exception {
		// Reads in 1024-byte chunks until read returns -1, so the returned array holds the whole
		// file.
		FileInputStream fs = new FileInputStream(picPath);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while (-1 != (len = fs.read(buffer))) {
			outStream.write(buffer, 0, len);
		}
		L.I("outStream" + outStream);
		L.I("outStream.toByteArray()" + outStream.toByteArray());
		outStream.close();
		fs.close();
		return outStream.toByteArray();
	}

	/***
	 * 上传图片
	 */
	public void doUploadPic(String picPath, final int PicType) {
		L.I(picPath);
		if (N.isConnected(BaseApplication.getInstance())) {
			final P progress=new P(fragment.getActivity(),R.style.dialog_progress);
			progress.OperationIng("正在加载...");
			LocalUserModel localuser=new LocalUserModel();
			MicroRequestParams params=new MicroRequestParams();
			
			params.put("LoginId", localuser.getLoginId());
			params.put("VendorId", localuser.getVendorId());
			params.put("PicType", String.valueOf(PicType));//照片类型
			Print.d("PicType:"+PicType);
			// getimage returns a Bitmap that was downsampled and JPEG-compressed. It is re-encoded
			// here as PNG, which is lossless, so the quality of 100 has no effect and the byte
			// size is not capped at compressImage's 100 KB target.
			Bitmap bm = getimage(picPath);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] byteArray = baos.toByteArray();
			
			String photo=new String(Base64.encode(byteArray , Base64.DEFAULT));
			
			// The raw byte array, not a Base64 string, is what goes into the parameters under
			// PicData.
			params.put("PicData", "fileBytes", byteArray );
			
			// The token tells FinalFetch to parse the reply as a list of downLoaderFile.
			TypeToken<List<downLoaderFile>> token = new TypeToken<List<downLoaderFile>>() {
			};
			new FinalFetch<downLoaderFile>(new IFetch<downLoaderFile>() {
				@Override
				public void onSuccess(List<downLoaderFile> datas) {
					// An empty list only logs. Neither callback runs and progress gets no result
					// text.
					if (datas.size() > 0) {
						progress.OperationSuccess("加载成功");
						downLoaderFile baseModel = datas.get(0);
						// Result is compared as the string "1". A null or any other value goes to
						// the failure callback with ResultInfo.
						if (baseModel.Result != null && "1".equals(baseModel.Result)) {
							downLoaderFileData model = baseModel.Data;
							L.I("PicType"+PicType);
							// PicType 8 goes to the head-image callback. Every other type goes to
							// the card-image callback, in success and in failure.
							if (PicType==8) {//头像上传成功
								IHeadImageUploadOver.OnSuccess(model.PicUrl);
							} else {
								ICardImageUploadOver.OnSuccess(model.PicUrl);
							}
						} else {
							if (PicType==8) {
								IHeadImageUploadOver.OnFailure(baseModel.ResultInfo);
							} else {
								ICardImageUploadOver.OnFailure(baseModel.ResultInfo);
							}
							L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
						}
					} else {
						L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
					}
				}
				@Override
				public void onFail(ResultModel result) {
					L.I(Constant.CONNECT_FAILURE);
					// On failure the progress dialog reports failure text and the matching listener
					// gets a failure callback.
					progress.OperationFail("加载失败");
					if (PicType==8) {
						IHeadImageUploadOver.OnFailure(Constant.CONNECT_FAILURE);
					} else {
						ICardImageUploadOver.OnFailure(Constant.CONNECT_FAILURE);
					}
				}
				@Override
				public void onPrevious() {
				}
				@Override
				public void onFetching(int proccess) {
				}
			}, params, token, "CarVendor/PicUpload");
		
		}else {
			new com.micro.utils.T(fragment.getActivity()).D("无法连接网络");
		}
	}

	/**
	 * 加载sdcard中的图片并压缩
	 * @param srcPath
	 * @return
	 */
	private Bitmap getimage(String srcPath) {
		// Decodes the file twice. The first pass reads only its size, and the second decodes
		// pixels at a reduced sample size. The result then goes to compressImage.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 现在主流手机比较多是800*480分辨率，所以高和宽我们设置为
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			// Example: a 1920x1080 image gives 1920/480 = 4, so it decodes at 480x270; a square
			// image is scaled by its width.
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			// Example: a 1080x1920 portrait gives (int)(1920/800) = 2, so it decodes at about
			// 540x960. BitmapFactory rounds inSampleSize down to a power of two, so a value of 3
			// acts as 2.
			be = (int) (newOpts.outHeight / hh);
		}
		// Keeps inSampleSize at least 1. If the bounds are below 480x800, be stays 1 and the image
		// is decoded at full size.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		// 压缩好比例大小后再进行质量压缩
		return compressImage(bitmap);
	}

	/**
	 * Re-encodes as JPEG until the output is at most 100 KB, then decodes those bytes back into a
	 * Bitmap. The returned Bitmap carries the JPEG artifacts, not the file size.
	 */
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		// The size uses integer KB, so 102399 bytes counts as 99 and passes. The first pass
		// encodes again at 100, so the qualities tried run 100, 100, 90, 80 and so on.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}
}
