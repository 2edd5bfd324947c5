/*
 * Backs a list of a candidate's scanned documents, drawing one row per DocumentScanInfo and
 * letting the user view or delete each document. Rows keep their views in a ViewHolder, and their
 * buttons read the current item from the button tag, which getView refreshes on every bind. Local
 * documents are opened or removed on the device. Server-held ones go through CustomVolley POST
 * requests whose callbacks hide the shared progress dialog before acting on the reply. After a
 * removal, the list this adapter holds is handed to CandidateRegistrationActivity.getInstance
 * through updateList with mode 1.
 */
package sipl.kvbrms.base.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sipl.kvbrms.R;
import sipl.kvbrms.base.activities.CandidateRegistrationActivity;
import sipl.kvbrms.base.models.DocumentScanInfo;
import sipl.kvbrms.base.utils.CustomAlertDialog;
import sipl.kvbrms.base.utils.CustomProgressDialog;
import sipl.kvbrms.base.utils.CustomVolley;

public class CandidateDocumentScanListAdapter extends BaseAdapter {
	/**
	 * Also passed to CustomVolley as the request tag for both server calls.
	 */
	public final String TAG = CandidateDocumentScanListAdapter.class.getSimpleName();
	private ArrayList<DocumentScanInfo> documentScanInfos ;
	private Context context;
	/**
	 * Only "CandidateRegistration", matched in any case, enables deleting documents and viewing
	 * server-held ones.
	 */
	String fromPage="";
	/**
	 * file and path are set by saveImageDox to the document it last wrote.
	 */
	File file;
	String path;
	String encodedfile="";
	/**
	 * Holds the most recent result dialog so that dialog's own click listener can dismiss it; each
	 * new dialog replaces the reference.
	 */
	AlertDialog alertDialog;
	/**
	 * One progress dialog per adapter, shown before each request and hidden in both the success
	 * and error callbacks.
	 */
	Dialog pd;

	/**
	 * The list passed in is held, not copied, so removals made here also change the caller's list;
	 * context must be an Activity for the image dialogs, which cast it.
	 */
	public CandidateDocumentScanListAdapter(Context context, ArrayList<DocumentScanInfo> arrayList, String fromPage){
		this.context= context;
		this.documentScanInfos = arrayList;
		this.fromPage = fromPage;
		pd = CustomProgressDialog.getInstance().customProgressDialog(context);
	}
	
	@Override
	public int getCount() {
		return documentScanInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return documentScanInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they shift whenever an item is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holder = null;
	     // Listeners are attached only when a row is first inflated; recycled rows reuse them and
	     // learn their current item from the button tag set further down.
	     if (convertView == null) {
	         LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	         convertView = mInflater.inflate(R.layout.candidate_documentscan_list, parent,false);
	         
	         holder = new ViewHolder();
	         holder.txtDocumentType = (TextView) convertView.findViewById(R.id.txtDocumentType);
	         holder.txtDocumentSubType = (TextView) convertView.findViewById(R.id.txtDocumentSubType);
	         holder.txtCaption = (TextView) convertView.findViewById(R.id.txtCaption);
	         holder.txtImagePath = (TextView) convertView.findViewById(R.id.txtImagePath);
	         holder.imgViewDelete = (ImageButton) convertView.findViewById(R.id.imgViewDelete);
	         holder.imgViewImage = (ImageButton) convertView.findViewById(R.id.imgViewImage);
				holder.imgViewDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Final so the Yes handler can read the tag when it is clicked, after this
					// method has returned.
					final ImageButton btnDelete = (ImageButton) v;
					AlertDialog.Builder alert = new AlertDialog.Builder(context);
	                alert.setTitle("Confirmation");
	                alert.setMessage("Are you sure to delete this document?");
	                // Back presses and outside taps do not close the confirmation, so the user
	                // must pick Yes or No.
	                alert.setCancelable(false);
	                alert.setPositiveButton("Yes",new DialogInterface.OnClickListener() {  
	                public void onClick(DialogInterface dialog, int which) {  
	                	// Outside the registration page, Yes only closes the dialog.
	                	if(fromPage.equalsIgnoreCase("CandidateRegistration")){
	                		DocumentScanInfo documentScanInfo = (DocumentScanInfo) btnDelete.getTag();
	                		// Only isLocal 1 is removed on the device without a server call; every
	                		// other value goes to deleteImageFromLive.
	                		if(documentScanInfo.isLocal == 1){
	                			// The loop only checks that some item has the same Doc_id;
	                			// remove(Object) then drops the tagged object itself, and break
	                			// ends iteration right after the list changes so the iterator is
	                			// not used again.
	                			for(DocumentScanInfo info: documentScanInfos){
	                				if(info.Doc_id == documentScanInfo.Doc_id){
	                					documentScanInfos.remove(documentScanInfo);
	                					break;
	                				}
	                			}
	                		
	                		  // The activity's static instance may be null, in which case the list
	                		  // is changed but nothing is asked to redraw.
	                		  if (CandidateRegistrationActivity.getInstance != null) {
	                              CandidateRegistrationActivity.getInstance.updateList(1,documentScanInfos,null);
	                            
	                          }
	                		}else{
	                			// liveid is sent as the CandidateID parameter.
	                			deleteImageFromLive(documentScanInfo.CandidateDocID,documentScanInfo.liveid,documentScanInfo);
	                		}
	                		
	                	}
	                }  
	                });  
	                alert.setNegativeButton("No",new DialogInterface.OnClickListener() {  
	                public void onClick(DialogInterface dialog, int which) {  
	                dialog.dismiss();  
	                }  
	                });  
	                alert.show();
				}
			});
	     
	     holder.imgViewImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageButton btnImage = (ImageButton) v;
					DocumentScanInfo documentScanInfo  = (DocumentScanInfo) btnImage.getTag();
					if(documentScanInfo.isLocal == 1){
						// Local paths containing "JV" are opened through the URI in FileName with
						// an external viewer; other local paths are decoded as image files from
						// DocPicPath.
						if(documentScanInfo.DocPicPath.contains("JV")){
							Uri uri = Uri.parse(documentScanInfo.FileName);
							openFile(uri);
						}else{
							loadPhoto(documentScanInfo.DocPicPath);
						}
					}else{
						  // Server-held documents can only be viewed from the registration page;
						  // elsewhere the tap does nothing.
						  if(fromPage.equalsIgnoreCase("CandidateRegistration")) {
							  GetImageFromLive(documentScanInfo.liveid,documentScanInfo.CandidateCode,documentScanInfo.CandidateDocID);
                          }
					}
				}
			});
	         
	         // The holder rides on the row view so a recycled row skips the findViewById lookups.
	         convertView.setTag(holder);
	     }else {
	         holder = (ViewHolder) convertView.getTag();
	     }
	     // Rebinding points both button tags at the item now at this position, which is what the
	     // shared listeners act on.
	     DocumentScanInfo documentScanInfo = documentScanInfos.get(position);
	     holder.txtDocumentType.setText("DocumentType :"+documentScanInfo.Doc_Type);
	     holder.txtDocumentSubType.setText("DocumentSubType :"+documentScanInfo.Doc_SubType);
	     holder.txtCaption.setText("Caption :"+documentScanInfo.Doc_Caption);
	     holder.txtImagePath.setText("DocPicPath :"+ documentScanInfo.DocPicPath);
	     holder.imgViewDelete.setTag(documentScanInfo);
	     holder.imgViewImage.setTag(documentScanInfo);
	     return convertView;
	}
	/**
	 * ACTION_VIEW opens the file behind the given URI in a viewer for its type (resolved from the
	 * URI when the activity starts), with read access to it granted.
	 */
	private void openFile(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}

	/**
	 * Decodes the image file at path and shows it in a dialog with an Ok button; context must be
	 * an Activity because of the cast below.
	 */
	private void loadPhoto(String path) {
		Bitmap photo = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 halves each side, so a 4000x3000 photo decodes to 2000x1500, a
		// quarter of the pixels; an unreadable file yields null and an empty image view.
		options.inSampleSize = 2;
		photo = BitmapFactory.decodeFile(path,options);

		AlertDialog.Builder builder ;
		builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_fullimage_dialog,
				(ViewGroup) ((Activity) context).findViewById(R.id.layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
		image.setImageBitmap(photo);
		builder.setView(layout);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert=builder.create();
		alert.show();
	}
	 
	
	 
	 public String getWifiIPAddress() {
	        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	        int ipAdress = wifiManager.getConnectionInfo().getIpAddress();
	        String ipString = Formatter.formatIpAddress(ipAdress);
	        return ipString;
	    }
	 /**
	  * Asks the server to delete one candidate document. When the first object of the JSON array
	  * reply has a true State, it removes documentInfo from the list, refreshes the activity with
	  * mode 1 and shows the reply's Res text.
	  */
	 public void deleteImageFromLive(int CandidateDocID,int CandidateID ,DocumentScanInfo documentInfo){
	        Map<String, String> params = new HashMap<String, String>();
	        params.put("Token", "YOUR_API_TOKEN");
	        params.put("IPAddress", getWifiIPAddress());
	        params.put("CandidateID", String.valueOf(CandidateID));
	        params.put("Type", "Candidate");
	        params.put("CandidateDocID", String.valueOf(CandidateDocID));
	        if(pd != null){
	            pd.show();
	        }
	        CustomVolley.getInstance().postVolley(context, "https://rms-api.example/api/RMSAPI//DeleteDocument", params, TAG, new CustomVolley.IRequestCallbacks() {
	            @Override
	            public void onStringResponse(String response) {
	                if(pd != null && pd.isShowing()) {
	                    pd.dismiss();
	                }
	                // A null or empty reply only hides the progress dialog; the list stays as it
	                // was.
	                if (null != response && !response.isEmpty()) {
	                    try {
	                        JSONArray array = new JSONArray(response);
	                        // An Error key shows a generic error dialog, but processing goes on:
	                        // if State is then missing, getBoolean throws and the catch only logs
	                        // it.
	                        if (array.getJSONObject(0).has("Error")) {
	                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error",
	                                    false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
	                                        @Override
	                                        public void onCustomClick() {
	                                            alertDialog.dismiss(); } });
	                            alertDialog.show();
	                        }
	                        JSONObject jsonObject = array.getJSONObject(0);
	                        // A false State changes nothing and shows no message.
	                        if (jsonObject.getBoolean("State")) {
								for(DocumentScanInfo info: documentScanInfos){
									if(info.Doc_id == documentInfo.Doc_id){
										documentScanInfos.remove(documentInfo);
										break;
									}
								}

								if (CandidateRegistrationActivity.getInstance != null) {
									CandidateRegistrationActivity.getInstance.updateList(1,documentScanInfos,null);

								}

	                        if (null != response && !response.isEmpty()) {
	                            // getString throws if Res is missing, which happens after the item
	                            // has already been removed and the list refreshed.
	                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Result", jsonObject.getString("Res"),
	                                    false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
												@Override
												public void onCustomClick() {
													alertDialog.dismiss();
												}
											});
											alertDialog.show();
										}
									}
								}
	                     catch (Exception e) {
	                        // Parse failures, including an empty array, are only logged, so the
	                        // user sees no message for them.
	                        Log.e("Error", e.getMessage());
	                    }
	                }
	            }

	            @Override
	            public void onErrorResponse(VolleyError error) {
	                if (pd != null && pd.isShowing()) {
	                    pd.dismiss();
	                }
	                // Network or HTTP failures are shown in the exception dialog and leave the
	                // list unchanged.
	                CustomAlertDialog.getInstance().customExceptionDialog(context, error.toString());
	            }
	        });
	    }
	 
	    
		/**
		 * Fetches all documents of candidate ID and opens the one whose CandidateDocID matches.
		 * jpg and png arrive as base64 in DocumentImage and go to ShowImageDialog; pdf, doc and
		 * docx open their DocumentUrl in an external app.
		 */
		public void GetImageFromLive(int ID,String CandidateCode,int CandidateDocID){
	        Map<String, String> params = new HashMap<String, String>();
	        params.put("Token", "YOUR_API_TOKEN");
	        params.put("CandidateID", String.valueOf(ID));
	        params.put("CandidateCode", CandidateCode);
	        if(pd != null){
	            pd.show();
	        }
	        CustomVolley.getInstance().postVolley(context, "https://rms-api.example/api/RMSAPI//GetCandidateDocument", params, TAG, new CustomVolley.IRequestCallbacks() {
	            @Override
	            public void onStringResponse(String response) {
	                if(pd != null && pd.isShowing()) {
	                    pd.dismiss();
	                }
	                if (null != response && !response.isEmpty()) {
	                    try {
	                        JSONArray array = new JSONArray(response);
	                        // An Error object is shown as its message, and the loop below still
	                        // runs; getInt on an object without CandidateDocID throws into the
	                        // catch.
	                        if (array.getJSONObject(0).has("Error")) {
	                            CustomAlertDialog.getInstance().customExceptionDialog(context, array.getJSONObject(0).getString("Error"));
	                        }
	                        JSONObject jsonObject = null;
	                        // Every matching entry is opened, so duplicate CandidateDocIDs start
	                        // more than one viewer; extensions other than these five are ignored.
	                        for(int i=0;i< array.length();i++){
	                            jsonObject = array.getJSONObject(i);
								if(jsonObject.getInt("CandidateDocID") == CandidateDocID){
	                           String docExt=jsonObject.getString("DocExt");

								if(docExt.equalsIgnoreCase("jpg") || docExt.equalsIgnoreCase("png")) {
									ShowImageDialog(jsonObject.getString("DocumentImage"));

								}

									if(docExt.equalsIgnoreCase("pdf")) {
										Uri uri = Uri.parse(jsonObject.getString("DocumentUrl"));
										// The explicit pdf type lets a PDF viewer claim the URL
										// whatever its path looks like; if no app can handle it,
										// startActivity throws and the catch logs it.
										Intent intent = new Intent(Intent.ACTION_VIEW);
										intent.setDataAndType(uri, "application/pdf");
										// setFlags replaces any flags already on the intent with
										// CLEAR_TOP alone.
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										context.startActivity(intent);
									}

									if(docExt.equalsIgnoreCase("docx") || docExt.equalsIgnoreCase("doc")) {
										Uri webpage = Uri.parse(jsonObject.getString("DocumentUrl"));
										// No action is set, so only the data and type are there
										// for resolving an app; NEW_TASK lets the start work from
										// a non-Activity context.
										Intent webIntent = new Intent();
										webIntent.setDataAndType(webpage, docExt.equalsIgnoreCase("docx") ? "application/vnd.openxmlformats-officedocument.wordprocessingml.document" : "application/msword");
										webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										context.startActivity(webIntent);
									}
								}
	                        }

							
	                    } catch (Exception e) {
	                        Log.e("Error", e.getMessage());
	                    }
	                }
	            }

	            @Override
	            public void onErrorResponse(VolleyError error) {
	                // Failures here only hide the progress dialog; the user gets no message.
	                if (pd != null && pd.isShowing()) {
	                    pd.dismiss();
	                }
	            }
	        });
	        

			}





		/**
		 * The argument is base64 image data. decode throws IllegalArgumentException
		 * on malformed input; undecodable bytes give a null bitmap and an empty image. As in
		 * loadPhoto, context must be an Activity.
		 */
		public void ShowImageDialog(String encodedImage){


				byte[] decodedString = Base64.decode(encodedImage.getBytes(), Base64.DEFAULT);

				//convert byte array to bitmap
				Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);


				AlertDialog.Builder builder;
				builder = new AlertDialog.Builder(context);
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.diag_showimage_template,
						(ViewGroup) ((Activity) context).findViewById(R.id.layout_root));
				ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
				image.setImageBitmap(bmp);
				builder.setView(layout);
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog alert=builder.create();
				alert.show();


	    } public File saveImageDox(String encodedDocument) {


			// Decodes base64 document data into a file named wordFile.docx in the app's external
			// files folder, overwriting any earlier one, and stores it in file and path. It
			// returns the file, or null when opening or writing fails; decode throws
			// IllegalArgumentException on malformed input.
			byte[] decoded =Base64.decode(encodedDocument,Base64.DEFAULT);


		//app-specific external files folder for the document
	        File myFilesDir = new File(context.getExternalFilesDir(null), "");

	        //assigning our word doc file name to String
	        path = "wordFile.docx";
	        //word doc file inside that folder
	        file =new File(myFilesDir, path);
	        //getAbsolutePath is path of the word doc file in the String format
	        path= file.getAbsolutePath();

	        //creating an object of the fileOutPutStream for writing data to a file
	        FileOutputStream outputStream;
	        try {
	            //initializing fileOutputStream to write to the path of word doc file
	            outputStream = new FileOutputStream(file);
	        } catch(FileNotFoundException e){
	            e.printStackTrace();
	            return null;
	        }

	        //Creating an object of BufferedOutputStream for writing data
	        BufferedOutputStream bufferedOutputStream =new BufferedOutputStream
	                (outputStream);

	        //writing data to the file
	        try {
	      				bufferedOutputStream.write(decoded);

	        } catch(IOException e){
	            e.printStackTrace();
	            return null;
	        }finally {
	            //closing bufferedOutputStream
	            try {
	                // Closing flushes the buffered bytes into the file; a failure here is only
	                // printed and the file is still returned.
	                bufferedOutputStream.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	        //returning file that is created
	        return file;



	 }

	/**
	 * Caches a row's views so findViewById runs once per inflated row.
	 */
	private class ViewHolder {
	    TextView txtDocumentType,txtDocumentSubType,txtCaption,txtImagePath;
	    ImageButton imgViewDelete, imgViewImage;
	}
}
