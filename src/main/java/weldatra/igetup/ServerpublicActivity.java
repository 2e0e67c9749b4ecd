/*
 * Lets the user pick a local file, an operator label and an app label, type a description, and
 * upload the file to Firebase Storage under "storageserver", then write a record about it under
 * the "servernot" database node. The two selections live in the SharedPreferences files cap1 and
 * de under the key "cap". Label taps and file-name suffix checks write them, and a repeating timer
 * task reads them every 120 ms to recolour the labels and copy the values into textview23hf and
 * app. The upload tap needs a picked file, a description and both selections. The success listener
 * then builds the record from those copied texts and returns to MainActivity. Leaving by the back
 * key, the back arrow or a successful upload first clears both selections.
 */
package weldatra.igetup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Views, preferences and listeners are fields so that the anonymous callbacks created in
 * initialize can reach them after that method returns.
 */
public class ServerpublicActivity extends AppCompatActivity {
	
	/**
	 * Created once per activity instance. initializeLogic schedules the highlight task on it and
	 * onDestroy cancels it. A cancelled java.util.Timer rejects new tasks, so nothing may schedule
	 * on it after onDestroy.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear2;
	private ScrollView vscroll1;
	private LinearLayout action_bar;
	private ImageView button_back;
	private TextView username;
	/**
	 * Hidden in initializeLogic. The upload progress listener shows it in place of imageview1, and
	 * the failure listener swaps the two back.
	 */
	private ProgressBar paratis;
	private ImageView imageview1;
	private LinearLayout linear7;
	private LinearLayout linear17;
	private LinearLayout linear19;
	private LinearLayout linear15;
	/**
	 * textview20 shows the picked file name. The upload tap treats the exact text "Elige un
	 * Servidor" as meaning no file has been picked yet.
	 */
	private LinearLayout linear16;
	private ImageView imageview2;
	private LinearLayout linear18;
	private TextView textview19;
	private TextView textview20;
	private TextView textview21;
	/**
	 * The description typed here must be non-empty before an upload starts, and it is stored as
	 * add4.
	 */
	private EditText edittext1;
	private TextView textview17;
	/**
	 * Mirrors the cap1 selection on every timer tick, and its text is what the record stores as
	 * add2.
	 */
	private TextView textview23hf;
	private HorizontalScrollView hscroll2;
	private LinearLayout linear13;
	private TextView textview13tel;
	private TextView textview14mo;
	private TextView textview15une;
	private TextView textview18fiedo;
	private TextView textview19ui;
	private TextView textview22attl;
	private TextView textview21wex;
	private TextView textview20virgi;
	private TextView textview18;
	/**
	 * Mirrors the de selection on every timer tick, and its text becomes add3.
	 */
	private TextView app;
	private HorizontalScrollView hscroll3;
	private LinearLayout linear14;
	private TextView textview20custom;
	private TextView textview21injector;
	private TextView textview22apkcustom;
	private TextView textview23ressl;
	private TextView textview24lite;
	private TextView textview26kpn;
	
	private TimerTask timerTask;
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private FirebaseStorage _firebase_storage = FirebaseStorage.getInstance();
	
	/**
	 * Last path segment of the picked file, used as the child name under storageserver. It stays
	 * empty until onActivityResult accepts a file.
	 */
	private String fileName = "";
	private String filePath = "";
	/**
	 * Rebuilt with a fresh map before each record is filled, so no entry from an earlier record
	 * can leak into a new one.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	private String recordKey = "";
	
	private ArrayList<String> sb = new ArrayList<>();
	/**
	 * Picker intent, set in initialize to accept any MIME type and to allow several files.
	 * onActivityResult uses only the first returned path.
	 */
	private Intent file = new Intent(Intent.ACTION_GET_CONTENT);
	/**
	 * Reused for every navigation back to MainActivity; only its target class is set before each
	 * start.
	 */
	private Intent mainIntent = new Intent();
	/**
	 * cap1 holds the chosen operator under "cap", de holds the chosen app under the same key, and
	 * an empty string means nothing is chosen.
	 */
	private SharedPreferences cap1;
	private SharedPreferences de;
	private AlertDialog.Builder dialog;
	/**
	 * Only read here, for the "nick" value written into add6. An absent value gives an empty
	 * string.
	 */
	private SharedPreferences nick;
	
	/**
	 * Records go under this node with push keys. The child listener below stays registered on it
	 * from initialize until onDestroy.
	 */
	private DatabaseReference servernot = _firebase.getReference("servernot");
	private ChildEventListener _servernot_child_listener;
	private StorageReference storageserver = _firebase_storage.getReference("storageserver");
	private OnProgressListener _storageserver_upload_progress_listener;
	private OnProgressListener _storageserver_download_progress_listener;
	private OnSuccessListener<UploadTask.TaskSnapshot> _storageserver_upload_success_listener;
	private OnSuccessListener<FileDownloadTask.TaskSnapshot> _storageserver_download_success_listener;
	private OnSuccessListener _storageserver_delete_success_listener;
	private OnFailureListener _storageserver_failure_listener;
	
	/**
	 * Request code passed with the picker intent and matched in onActivityResult to tell the
	 * picker's result apart.
	 */
	public final int REQ_CD_FILE = 101;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// setContentView must come before initialize because every findViewById there needs the
		// inflated layout. The styling and timer in initializeLogic wait for the storage
		// permission check.
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.serverpublic);
		initialize(_savedInstanceState);
		// If either storage permission is missing, both are requested with code 1000, and
		// initializeLogic then runs from onRequestPermissionsResult instead of here.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
		|| ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// For code 1000, initializeLogic runs without inspecting grantResults. The timer and
		// styling therefore start whether the user allowed or denied access.
		switch (requestCode) {
			case 1000:
			initializeLogic();
			break;
			default:
			break;
		}
	}
	
	/**
	 * Runs before initializeLogic. The upload click listener refers to the upload listener fields
	 * that are assigned further down. This works because those fields are read only when the
	 * button is tapped, after this method has finished.
	 */
	private void initialize(Bundle savedInstanceState) {
		linear2 = findViewById(R.id.linear2);
		vscroll1 = findViewById(R.id.vscroll1);
		action_bar = findViewById(R.id.action_bar);
		button_back = findViewById(R.id.button_back);
		username = findViewById(R.id.username);
		paratis = findViewById(R.id.paratis);
		imageview1 = findViewById(R.id.imageview1);
		linear7 = findViewById(R.id.linear7);
		linear17 = findViewById(R.id.linear17);
		linear19 = findViewById(R.id.linear19);
		linear15 = findViewById(R.id.linear15);
		linear16 = findViewById(R.id.linear16);
		imageview2 = findViewById(R.id.imageview2);
		linear18 = findViewById(R.id.linear18);
		textview19 = findViewById(R.id.textview19);
		textview20 = findViewById(R.id.textview20);
		textview21 = findViewById(R.id.textview21);
		edittext1 = findViewById(R.id.edittext1);
		textview17 = findViewById(R.id.textview17);
		textview23hf = findViewById(R.id.textview23hf);
		hscroll2 = findViewById(R.id.hscroll2);
		linear13 = findViewById(R.id.linear13);
		textview13tel = findViewById(R.id.textview13tel);
		textview14mo = findViewById(R.id.textview14mo);
		textview15une = findViewById(R.id.textview15une);
		textview18fiedo = findViewById(R.id.textview18fiedo);
		textview19ui = findViewById(R.id.textview19ui);
		textview22attl = findViewById(R.id.textview22attl);
		textview21wex = findViewById(R.id.textview21wex);
		textview20virgi = findViewById(R.id.textview20virgi);
		textview18 = findViewById(R.id.textview18);
		app = findViewById(R.id.app);
		hscroll3 = findViewById(R.id.hscroll3);
		linear14 = findViewById(R.id.linear14);
		textview20custom = findViewById(R.id.textview20custom);
		textview21injector = findViewById(R.id.textview21injector);
		textview22apkcustom = findViewById(R.id.textview22apkcustom);
		textview23ressl = findViewById(R.id.textview23ressl);
		textview24lite = findViewById(R.id.textview24lite);
		textview26kpn = findViewById(R.id.textview26kpn);
		cap1 = getSharedPreferences("cap1", Activity.MODE_PRIVATE);
		de = getSharedPreferences("de", Activity.MODE_PRIVATE);
		file.setType("*/*");
		file.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		dialog = new AlertDialog.Builder(this);
		nick = getSharedPreferences("nick", Activity.MODE_PRIVATE);
		
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The shared builder gets its title, message and both buttons again on each tap,
				// so it never keeps settings from an earlier use.
				dialog.setTitle("Informacion");
				dialog.setMessage("¿Quieres Salir? Se te Eliminara el Progreso");
				dialog.setPositiveButton("Si", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// Setting both keys to an empty string clears the selection. Both are
						// committed before MainActivity starts, so the next visit to this screen
						// begins with every label grey.
						cap1.edit().putString("cap", "").commit();
						de.edit().putString("cap", "").commit();
						mainIntent.setClass(getApplicationContext(), MainActivity.class);
						startActivity(mainIntent);
						finish();
					}
				});
				dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				dialog.create().show();
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The checks run in order: a picked file, then a non-empty description, then both
				// selections. A missing selection stops the upload silently, with no message.
				if (textview20.getText().toString().equals("Elige un Servidor")) {
					SketchwareUtil.showMessage(getApplicationContext(), "Falto el Servidor");
				}
				else {
					if (edittext1.getText().toString().equals("")) {
						SketchwareUtil.showMessage(getApplicationContext(), "Falto la descripciom");
					}
					else {
						if (!cap1.getString("cap", "").equals("") && !de.getString("cap", "").equals("")) {
							
							// Sends the local file at filePath to storageserver/fileName. The
							// progress listener updates the bar, success writes the record, and
							// failure restores the button.
							storageserver.child(fileName).putFile(Uri.fromFile(new File(filePath))).addOnSuccessListener(_storageserver_upload_success_listener).addOnFailureListener(_storageserver_failure_listener).addOnProgressListener(_storageserver_upload_progress_listener);
						}
					}
				}
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(file, REQ_CD_FILE);
			}
		});
		
		linear13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		textview13tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Each operator label stores its own visible text. _highlightOperator highlights a
				// label only when that text equals its literal exactly.
				cap1.edit().putString("cap", textview13tel.getText().toString()).commit();
			}
		});
		
		textview14mo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				cap1.edit().putString("cap", textview14mo.getText().toString()).commit();
			}
		});
		
		textview15une.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				cap1.edit().putString("cap", textview15une.getText().toString()).commit();
			}
		});
		
		textview18fiedo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				cap1.edit().putString("cap", textview18fiedo.getText().toString()).commit();
			}
		});
		
		textview19ui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				cap1.edit().putString("cap", textview19ui.getText().toString()).commit();
			}
		});
		
		textview22attl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				cap1.edit().putString("cap", textview22attl.getText().toString()).commit();
			}
		});
		
		textview21wex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				cap1.edit().putString("cap", textview21wex.getText().toString()).commit();
			}
		});
		
		textview20virgi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				cap1.edit().putString("cap", textview20virgi.getText().toString()).commit();
			}
		});
		
		textview20custom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Each app label stores its own visible text in de. _highlightApp compares against
				// fixed literals, so the layout text must match them.
				de.edit().putString("cap", textview20custom.getText().toString()).commit();
			}
		});
		
		textview21injector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				de.edit().putString("cap", textview21injector.getText().toString()).commit();
			}
		});
		
		textview22apkcustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				de.edit().putString("cap", textview22apkcustom.getText().toString()).commit();
			}
		});
		
		textview23ressl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				de.edit().putString("cap", textview23ressl.getText().toString()).commit();
			}
		});
		
		textview24lite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				de.edit().putString("cap", textview24lite.getText().toString()).commit();
			}
		});
		
		textview26kpn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				de.edit().putString("cap", textview26kpn.getText().toString()).commit();
			}
		});
		
		// Each callback turns the child snapshot into a String-keyed map and reads its key. No
		// field or view is updated from these values.
		_servernot_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		// The listener is registered on every creation of this activity and removed when it is
		// destroyed.
		servernot.addChildEventListener(_servernot_child_listener);
		
		// The percentage is computed in double and truncated for the bar; for example, 512 of 2048
		// bytes gives 25.0, which is shown as 25. Hiding imageview1 removes the send button while
		// the transfer runs, so it cannot be tapped again.
		_storageserver_upload_progress_listener = new OnProgressListener<UploadTask.TaskSnapshot>() {
			@Override
			public void onProgress(UploadTask.TaskSnapshot _param1) {
				double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount();
				paratis.setVisibility(View.VISIBLE);
				imageview1.setVisibility(View.GONE);
				paratis.setProgress((int)_progressValue);
			}
		};
		
		_storageserver_download_progress_listener = new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onProgress(FileDownloadTask.TaskSnapshot _param1) {
				double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount();
				
			}
		};
		
		_storageserver_upload_success_listener = new OnSuccessListener<UploadTask.TaskSnapshot>() {
			@Override
			public void onSuccess(UploadTask.TaskSnapshot _param1) {
				// The download link of the stored object becomes add1 and is the record's only
				// reference to the uploaded file.
				final String _downloadUrl = _param1.getDownloadUrl().toString();
				// The record key is a new push key. It is stored both as the child key and as add9.
				recordKey = servernot.push().getKey();
				map = new HashMap<>();
				map.put("add1", _downloadUrl);
				map.put("add2", textview23hf.getText().toString());
				map.put("add3", app.getText().toString());
				map.put("add4", edittext1.getText().toString());
				map.put("add5", textview20.getText().toString());
				map.put("add6", nick.getString("nick", ""));
				// add7 and add8 begin as the string "0", not as numbers.
				map.put("add7", "0");
				map.put("add8", "0");
				map.put("add9", recordKey);
				// updateChildren writes only the listed keys under the new child. The map is
				// cleared after the call has been given it.
				servernot.child(recordKey).updateChildren(map);
				map.clear();
				// Once the record is built, both selections are cleared, and the screen returns to
				// MainActivity and closes.
				cap1.edit().putString("cap", "").commit();
				de.edit().putString("cap", "").commit();
				mainIntent.setClass(getApplicationContext(), MainActivity.class);
				startActivity(mainIntent);
				finish();
			}
		};
		
		_storageserver_download_success_listener = new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onSuccess(FileDownloadTask.TaskSnapshot _param1) {
				final long _totalByteCount = _param1.getTotalByteCount();
				
			}
		};
		
		_storageserver_delete_success_listener = new OnSuccessListener() {
			@Override
			public void onSuccess(Object _param1) {
				
			}
		};
		
		// Restores the send button and shows the error text. fileName, filePath and both
		// selections stay as they were, so tapping again retries the same upload.
		_storageserver_failure_listener = new OnFailureListener() {
			@Override
			public void onFailure(Exception _param1) {
				final String _message = _param1.getMessage();
				paratis.setVisibility(View.GONE);
				imageview1.setVisibility(View.VISIBLE);
				SketchwareUtil.showMessage(getApplicationContext(), _message);
			}
		};
	}
	
	/**
	 * Hides the progress bar, starts the highlight task, then styles the views. It runs once per
	 * creation, either straight from onCreate or after the permission request.
	 */
	private void initializeLogic() {
		paratis.setVisibility(View.GONE);
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer's own background thread, and views may only be
				// changed on the UI thread, so the work is posted through runOnUiThread.
				runOnUiThread(new Runnable() {
					public void run() {
						_highlightOperator();
						_highlightApp();
					}
				});
			}
		};
		// First run after 20 ms, then every 120 ms at a fixed rate. Label colours therefore follow
		// a tap or a suffix match within about 120 ms.
		_timer.scheduleAtFixedRate(timerTask, 20, 120);
		// Applies the font and seeds textview23hf before the first tick. With true it also shows a
		// toast reading "true".
		_Text(true);
		// A radius of 100 with no elevation makes the two buttons round and flat. The white panels
		// get radius 15 and elevation 5.
		_CardViews("#2196F3", 100, 0, imageview2);
		_CardViews("#2196F3", 100, 0, imageview1);
		_CardViews("#ffffff", 20, 3, action_bar);
		_CardViews("#ffffff", 15, 5, hscroll2);
		_CardViews("#ffffff", 15, 5, hscroll3);
		_CardViews("#ffffff", 15, 5, linear15);
		_CardViews("#ffffff", 15, 5, linear16);
		_CardViews("#ffffff", 15, 5, linear17);
		_CardViews("#ffffff", 15, 5, linear19);
		_roundedLinear(paratis, "#2196F3", 100);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		// Only REQ_CD_FILE is handled. A cancelled pick leaves fileName, filePath and the labels
		// unchanged.
		switch (_requestCode) {
			case REQ_CD_FILE:
			if (_resultCode == Activity.RESULT_OK) {
				ArrayList<String> _filePath = new ArrayList<>();
				// ClipData is present when several files were chosen; otherwise the single URI
				// comes from getData. Each URI is turned into a path by FileUtil.
				if (_data != null) {
					if (_data.getClipData() != null) {
						for (int _index = 0; _index < _data.getClipData().getItemCount(); _index++) {
							ClipData.Item _item = _data.getClipData().getItemAt(_index);
							_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _item.getUri()));
						}
					}
					else {
						_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _data.getData()));
					}
				}
				// Each rejection is a substring test on the first file's last path segment.
				// "song.mp3" is rejected, and so is "backup.zip.txt", because it contains ".zip".
				// Any rejection leaves the earlier pick in place.
				if (Uri.parse(_filePath.get(0)).getLastPathSegment().contains(".apk")) {
					SketchwareUtil.showMessage(getApplicationContext(), "Ups No Se Permite");
				}
				else {
					if (Uri.parse(_filePath.get(0)).getLastPathSegment().contains(".zip")) {
						SketchwareUtil.showMessage(getApplicationContext(), "Ups No Se Permite");
					}
					else {
						if (Uri.parse(_filePath.get(0)).getLastPathSegment().contains(".mp3")) {
							SketchwareUtil.showMessage(getApplicationContext(), "Ups No Se Permite");
						}
						else {
							if (Uri.parse(_filePath.get(0)).getLastPathSegment().contains(".mp4")) {
								SketchwareUtil.showMessage(getApplicationContext(), "Ups No Se Permite");
							}
							else {
								if (Uri.parse(_filePath.get(0)).getLastPathSegment().contains(".png")) {
									SketchwareUtil.showMessage(getApplicationContext(), "Ups No Se Permite");
								}
								else {
									if (Uri.parse(_filePath.get(0)).getLastPathSegment().contains(".jpg")) {
										SketchwareUtil.showMessage(getApplicationContext(), "Ups No Se Permite");
									}
									else {
										// fileName becomes the child name under storageserver,
										// and filePath is the local path read by the upload.
										fileName = Uri.parse(_filePath.get(0)).getLastPathSegment();
										filePath = _filePath.get(0);
										// Showing the name also replaces the "Elige un Servidor"
										// marker, which lets the upload tap pass its first check.
										textview20.setText(Uri.parse(_filePath.get(0)).getLastPathSegment());
										if (Uri.parse(_filePath.get(0)).getLastPathSegment().contains(".ACM")) {
											// The stored value must equal the literal in
											// _highlightApp exactly, including case and the
											// trailing space in "Http custom ". Otherwise no label
											// is highlighted.
											de.edit().putString("cap", "apk custom").commit();
										}
										// These suffix tests are separate ifs, so a later match
										// overwrites an earlier one. A name that matches none of
										// them leaves the de selection as it was.
										if (Uri.parse(_filePath.get(0)).getLastPathSegment().contains(".zxc")) {
											de.edit().putString("cap", "Http custom ").commit();
										}
										// "cfg.ehil" contains both ".ehi" and ".ehil". The ".ehi"
										// test writes "Http injector", then the ".ehil" test
										// overwrites it with "http injector lite". The tests are
										// case-sensitive, so "cfg.acm" does not match ".ACM".
										if (Uri.parse(_filePath.get(0)).getLastPathSegment().contains(".ehi")) {
											de.edit().putString("cap", "Http injector").commit();
										}
										if (Uri.parse(_filePath.get(0)).getLastPathSegment().contains(".ehil")) {
											de.edit().putString("cap", "http injector lite").commit();
										}
										if (Uri.parse(_filePath.get(0)).getLastPathSegment().contains(".kpn")) {
											de.edit().putString("cap", "Kpn tunnel").commit();
										}
									}
								}
							}
						}
					}
				}
			}
			else {
				
			}
			break;
			default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		dialog.setTitle("Informacion");
		dialog.setMessage("¿Quieres Salir? Se te Eliminara el Progreso");
		dialog.setPositiveButton("Si", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				cap1.edit().putString("cap", "").commit();
				de.edit().putString("cap", "").commit();
				mainIntent.setClass(getApplicationContext(), MainActivity.class);
				startActivity(mainIntent);
				finish();
			}
		});
		dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				
			}
		});
		dialog.create().show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops the task that would otherwise keep recolouring views of a
		// destroyed activity every 120 ms.
		_timer.cancel();
		servernot.removeEventListener(_servernot_child_listener);
	}
	/**
	 * Gives the view a solid rounded background. Radius and shadow are cast to int, so 2.5 becomes
	 * 2. Elevation is set only on Lollipop and later, and any exception from that call is ignored.
	 */
	private void _CardViews(final String _color, final double _radius, final double _shadow, final View _view) {
		android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
		gd.setColor(Color.parseColor(_color));
		gd.setCornerRadius((int)_radius);
		_view.setBackground(gd);
		
		try{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
			_view.setElevation((int)_shadow);
			
		}catch(Exception e){}
	}
	
	
	private void _highlightOperator() {
		// Each label turns blue (0xFF2196F3) only when the stored value equals its literal
		// exactly, and grey otherwise. At most one label is blue. An empty or unmatched value
		// leaves all of them grey.
		if (cap1.getString("cap", "").equals("Telcel")) {
			textview13tel.setTextColor(0XFF2196F3);
		}
		else {
			textview13tel.setTextColor(0XFF9E9E9E);
		}
		if (cap1.getString("cap", "").equals("Movistar")) {
			textview14mo.setTextColor(0XFF2196F3);
		}
		else {
			textview14mo.setTextColor(0XFF9E9E9E);
		}
		if (cap1.getString("cap", "").equals("Unefon")) {
			textview15une.setTextColor(0XFF2196F3);
		}
		else {
			textview15une.setTextColor(0XFF9E9E9E);
		}
		if (cap1.getString("cap", "").equals("Freedom")) {
			textview18fiedo.setTextColor(0XFF2196F3);
		}
		else {
			textview18fiedo.setTextColor(0XFF9E9E9E);
		}
		if (cap1.getString("cap", "").equals("Oui")) {
			textview19ui.setTextColor(0XFF2196F3);
		}
		else {
			textview19ui.setTextColor(0XFF9E9E9E);
		}
		if (cap1.getString("cap", "").equals("At&t")) {
			textview22attl.setTextColor(0XFF2196F3);
		}
		else {
			textview22attl.setTextColor(0XFF9E9E9E);
		}
		if (cap1.getString("cap", "").equals("Weex")) {
			textview21wex.setTextColor(0XFF2196F3);
		}
		else {
			textview21wex.setTextColor(0XFF9E9E9E);
		}
		if (cap1.getString("cap", "").equals("Virgin mobile")) {
			textview20virgi.setTextColor(0XFF2196F3);
		}
		else {
			textview20virgi.setTextColor(0XFF9E9E9E);
		}
		// Writes the raw stored value even when no label matched. Whatever text sits here at
		// upload time becomes add2.
		textview23hf.setText(cap1.getString("cap", ""));
	}
	
	
	/**
	 * Same rule as _highlightOperator, applied to de. This label text is copied into add3 on
	 * upload.
	 */
	private void _highlightApp() {
		// Note the trailing space in "Http custom ". A tap stores the label's own text, while a
		// ".zxc" file stores this literal, so both must carry the same space for the label to turn
		// blue.
		if (de.getString("cap", "").equals("Http custom ")) {
			textview20custom.setTextColor(0XFF2196F3);
		}
		else {
			textview20custom.setTextColor(0XFF9E9E9E);
		}
		if (de.getString("cap", "").equals("Http injector")) {
			textview21injector.setTextColor(0XFF2196F3);
		}
		else {
			textview21injector.setTextColor(0XFF9E9E9E);
		}
		if (de.getString("cap", "").equals("apk custom")) {
			textview22apkcustom.setTextColor(0XFF2196F3);
		}
		else {
			textview22apkcustom.setTextColor(0XFF9E9E9E);
		}
		// No file suffix in onActivityResult writes "ressl", so this label can only turn blue
		// through its own tap.
		if (de.getString("cap", "").equals("ressl")) {
			textview23ressl.setTextColor(0XFF2196F3);
		}
		else {
			textview23ressl.setTextColor(0XFF9E9E9E);
		}
		if (de.getString("cap", "").equals("http injector lite")) {
			textview24lite.setTextColor(0XFF2196F3);
		}
		else {
			textview24lite.setTextColor(0XFF9E9E9E);
		}
		if (de.getString("cap", "").equals("Kpn tunnel")) {
			textview26kpn.setTextColor(0XFF2196F3);
		}
		else {
			textview26kpn.setTextColor(0XFF9E9E9E);
		}
		app.setText(de.getString("cap", ""));
	}
	
	
	/**
	 * Creates a fresh Typeface from the asset for each of the twenty views. The argument only
	 * chooses the toast text.
	 */
	private void _Text(final boolean _s) {
		username.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview17.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview13tel.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview14mo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview15une.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview18fiedo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview19ui.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview22attl.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview21wex.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview20virgi.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview20custom.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview21injector.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview22apkcustom.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview23ressl.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview24lite.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview26kpn.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview19.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview20.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview21.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		edittext1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview23hf.setText(cap1.getString("cap", ""));
		if (_s) {
			SketchwareUtil.showMessage(getApplicationContext(), "true");
		}
		else {
			SketchwareUtil.showMessage(getApplicationContext(), "false");
		}
	}
	
	
	/**
	 * Fills the view with one colour and a float corner radius. A stroke width of 0 draws no
	 * visible border.
	 */
	private void _roundedLinear (final View _view, final String _colorCode, final double _rounded ) {
		android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
		  gd.setColor(Color.parseColor(_colorCode));
		  gd.setCornerRadius((float)_rounded);
		  gd.setStroke(0, Color.parseColor(_colorCode));
		  _view.setBackground(gd);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		// Short toast built with the application context, so it does not depend on this activity's
		// window.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills index 0 with x and index 1 with y, measured in pixels from the
		// window's top-left corner.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		// Both bounds are included: min 3 and max 5 give nextInt(3), which yields 0 to 2, plus 3,
		// so the result is 3 to 5. When max is below min, nextInt gets a bound of zero or less and
		// throws IllegalArgumentException.
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can hold positions that were unchecked again, so only entries whose
		// value is true are kept. Their positions are returned as doubles.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels with the screen density; for example, 16 dp at density 2.0 gives
		// 32.0 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Width in pixels from the current display metrics, which follow the screen's current
		// orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
