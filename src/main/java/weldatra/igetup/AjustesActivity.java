/*
 * Settings screen where the user picks a mobile operator, a tunnel app and a search mode. Each
 * pick is saved as the clicked label's own text in one of three SharedPreferences files. A timer
 * re-reads those files several times a second on the UI thread, colors the matching label, dims
 * the others and copies the values into summary text views. A Firebase child listener on
 * "linkanucios" either shows a child's link in a hidden panel or, when that link is empty, writes
 * a default invite child. onCreate starts the timer and the listener, onDestroy stops both, and
 * both back paths reopen MainActivity and finish this screen.
 */
package weldatra.igetup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.util.Linkify;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All view and preference fields are filled in initialize, so anything that reads them,
 * initializeLogic and the timer included, must run after it.
 */
public class AjustesActivity extends AppCompatActivity {
	
	/**
	 * One timer for the life of the activity. Once onDestroy cancels it, it cannot schedule again,
	 * so a new screen instance needs a new Timer.
	 */
	private Timer _timer = new Timer();
	
	/**
	 * Replaced by a new list on each single-value read rather than cleared. It is only scanned to
	 * see whether the default invite child already exists.
	 */
	private ArrayList<HashMap<String, Object>> links = new ArrayList<>();
	
	/**
	 * Shared by the back button and onBackPressed. setClass sets the same target each time, so
	 * reuse does not carry over a stale destination.
	 */
	private Intent mainIntent = new Intent();
	
	private LinearLayout linear2;
	private ScrollView vscroll1;
	private LinearLayout action_bar;
	private ImageView button_back;
	private TextView username;
	private ImageView imageview1;
	private LinearLayout linear7;
	private LinearLayout linear15;
	private LinearLayout linear16;
	private LinearLayout linear19;
	private LinearLayout linear17;
	private TextView textview17;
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
	private TextView app;
	private HorizontalScrollView hscroll3;
	private LinearLayout linear14;
	private TextView textview20custom;
	private TextView textview21injector;
	private TextView textview22apkcustom;
	private TextView textview23ressl;
	private TextView textview24lite;
	private TextView textview26kpn;
	private TextView textview23;
	private TextView textview;
	private TextView textview19;
	private TextView textview20;
	private HorizontalScrollView hscroll4;
	private LinearLayout linear18;
	private TextView textview21;
	private TextView textview22;
	private TextView canl;
	
	private TimerTask timerTask;
	/**
	 * Holds the chosen operator under the key "cap". Its emptiness is also the first-launch test
	 * in initializeLogic.
	 */
	private SharedPreferences cap;
	/**
	 * Holds the chosen app, also under the key "cap". The file differs from the operator's, so the
	 * two values do not overwrite each other.
	 */
	private SharedPreferences appuser;
	/**
	 * Holds the chosen search mode under the key "busca".
	 */
	private SharedPreferences busca;
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	/**
	 * Scratch map for seeding the default invite child. It is rebuilt before each write, so
	 * nothing from an earlier seed is carried over.
	 */
	private HashMap<String, Object> newLink = new HashMap<>();
	private String newLinkKey = "";
	/**
	 * Root-level "linkanucios" node of the default database, shared by the child listener, the
	 * single-value reads and the seed writes.
	 */
	private DatabaseReference linkanucios = _firebase.getReference("linkanucios");
	/**
	 * Kept in a field so onDestroy can remove the same listener instance that initialize attached.
	 */
	private ChildEventListener _linkanucios_child_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.ajustes);
		// initialize must come before initializeLogic, which reads views and preferences bound
		// there. Reversing them would fail on the first null view.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	/**
	 * Binds every view, opens the three preference files, wires the click handlers and attaches
	 * the Firebase listener last, after all the views it updates are bound.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear2 = findViewById(R.id.linear2);
		vscroll1 = findViewById(R.id.vscroll1);
		action_bar = findViewById(R.id.action_bar);
		button_back = findViewById(R.id.button_back);
		username = findViewById(R.id.username);
		imageview1 = findViewById(R.id.imageview1);
		linear7 = findViewById(R.id.linear7);
		linear15 = findViewById(R.id.linear15);
		linear16 = findViewById(R.id.linear16);
		linear19 = findViewById(R.id.linear19);
		linear17 = findViewById(R.id.linear17);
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
		textview23 = findViewById(R.id.textview23);
		textview = findViewById(R.id.textview);
		textview19 = findViewById(R.id.textview19);
		textview20 = findViewById(R.id.textview20);
		hscroll4 = findViewById(R.id.hscroll4);
		linear18 = findViewById(R.id.linear18);
		textview21 = findViewById(R.id.textview21);
		textview22 = findViewById(R.id.textview22);
		canl = findViewById(R.id.canl);
		cap = getSharedPreferences("cap", Activity.MODE_PRIVATE);
		appuser = getSharedPreferences("appuser", Activity.MODE_PRIVATE);
		busca = getSharedPreferences("busca", Activity.MODE_PRIVATE);
		
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Goes back by opening MainActivity again and finishing this screen, not by
				// popping the back stack.
				mainIntent.setClass(getApplicationContext(), MainActivity.class);
				startActivity(mainIntent);
				finish();
			}
		});
		
		// Each operator label stores its own visible text under "cap" in the "cap" file.
		// _highlightOperator compares that text exactly, so the layout text and the strings in
		// _highlightOperator must stay identical.
		textview13tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// commit writes before returning, but the label color changes only on the next
				// timer tick, at most 120 ms later.
				cap.edit().putString("cap", textview13tel.getText().toString()).commit();
			}
		});
		
		textview14mo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				cap.edit().putString("cap", textview14mo.getText().toString()).commit();
			}
		});
		
		textview15une.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				cap.edit().putString("cap", textview15une.getText().toString()).commit();
			}
		});
		
		textview18fiedo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				cap.edit().putString("cap", textview18fiedo.getText().toString()).commit();
			}
		});
		
		textview19ui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				cap.edit().putString("cap", textview19ui.getText().toString()).commit();
			}
		});
		
		textview22attl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				cap.edit().putString("cap", textview22attl.getText().toString()).commit();
			}
		});
		
		textview21wex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				cap.edit().putString("cap", textview21wex.getText().toString()).commit();
			}
		});
		
		textview20virgi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				cap.edit().putString("cap", textview20virgi.getText().toString()).commit();
			}
		});
		
		linear14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		// These labels write to the "appuser" file but reuse the key "cap". _highlightApp reads
		// that same key.
		textview20custom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// With no match in _highlightApp, no app label is highlighted, but the raw value
				// still shows in the app summary view.
				appuser.edit().putString("cap", textview20custom.getText().toString()).commit();
			}
		});
		
		textview21injector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				appuser.edit().putString("cap", textview21injector.getText().toString()).commit();
			}
		});
		
		textview22apkcustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				appuser.edit().putString("cap", textview22apkcustom.getText().toString()).commit();
			}
		});
		
		textview23ressl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				appuser.edit().putString("cap", textview23ressl.getText().toString()).commit();
			}
		});
		
		textview24lite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				appuser.edit().putString("cap", textview24lite.getText().toString()).commit();
			}
		});
		
		textview26kpn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				appuser.edit().putString("cap", textview26kpn.getText().toString()).commit();
			}
		});
		
		textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		// The search-mode labels store their text under "busca". _highlightSearchMode highlights it
		// only on an exact match.
		textview21.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Only three search modes exist. A new label needs its own exact string test in
				// _highlightSearchMode to ever be highlighted.
				busca.edit().putString("busca", textview21.getText().toString()).commit();
			}
		});
		
		textview22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				busca.edit().putString("busca", textview22.getText().toString()).commit();
			}
		});
		
		canl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				busca.edit().putString("busca", canl.getText().toString()).commit();
			}
		});
		
		// Firebase calls onChildAdded once for each child already under the node when the listener
		// is attached, then once for each child added later.
		_linkanucios_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				// The child's map is captured as final so the nested single-value callback can
				// test its "link" after the full read completes.
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Each added child starts its own full read of the node. With 5 existing children,
				// attaching the listener causes 5 reads, each rebuilding links.
				linkanucios.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						// The links list is rebuilt from scratch on every read. A child that fails
						// to convert is logged, and the loop stops at that point, keeping the maps
						// read before it.
						links = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								links.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						// An empty "link" makes this client write a new child under "linkanucios"
						// instead of showing anything, unless a child with the default invite is
						// already there. That new child fires onChildAdded again, and since its
						// link is not empty, it then takes the display branch.
						if (_childValue.get("link").toString().equals("")) {
							for (HashMap<String, Object> _map : links) {
								// The value is compared with equals, so only a stored String with
								// exactly this text counts as an existing default and stops the
								// seed.
								if ("https://chat.whatsapp.com/EXAMPLEINVITE".equals(_map.get("link"))) {
									return;
								}
							}
							// The same new push key serves as both the child key and its "ID"
							// field.
							newLinkKey = linkanucios.push().getKey();
							newLink = new HashMap<>();
							newLink.put("link", "https://chat.whatsapp.com/EXAMPLEINVITE");
							// "licks" is stored as the string "0", not a number, so anything
							// reading it later gets a String.
							newLink.put("licks", "0");
							newLink.put("ID", newLinkKey);
							// updateChildren writes only these three fields under the new key and
							// leaves other children of the node untouched.
							linkanucios.child(newLinkKey).updateChildren(newLink);
							newLink.clear();
						}
						else {
							// The panel is hidden and shown again around the text change. With
							// several non-empty children, each one's read overwrites the text, so
							// the last callback wins.
							linear19.setVisibility(View.GONE);
							textview.setText(_childValue.get("link").toString());
							linear19.setVisibility(View.VISIBLE);
						}
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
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
		linkanucios.addChildEventListener(_linkanucios_child_listener);
	}
	
	private void initializeLogic() {
		// The link panel starts hidden and opens only in the display branch of onChildAdded.
		linear19.setVisibility(View.GONE);
		textview.setClickable(true);Linkify.addLinks(textview, Linkify.ALL);
		// The link color applies to spans that Linkify creates in this view.
		textview.setLinkTextColor(Color.parseColor("#009688"));
		textview.setLinksClickable(true);
		// Periodically refresh the highlighted selections
		timerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// All three highlight passes re-read preferences each tick, so a label
						// click takes effect without extra wiring.
						_highlightOperator();
						_highlightApp();
						_highlightSearchMode();
						textview23hf.setText(cap.getString("cap", ""));
					}
				});
			}
		};
		// First run after 20 ms, then every 120 ms, which is about 8 refreshes a second until
		// onDestroy cancels the timer.
		_timer.scheduleAtFixedRate(timerTask, 20, 120);
		// On the first launch "cap" is empty, so all three preferences get their defaults together.
		// Each default has to match one of the strings tested in _highlightOperator, _highlightApp
		// or _highlightSearchMode to be highlighted.
		if (cap.getString("cap", "").equals("")) {
			cap.edit().putString("cap", "Telcel").commit();
			// Highlights the operator at once instead of waiting for the first tick. The search
			// mode default is picked up by the timer about 20 ms later.
			_highlightOperator();
			appuser.edit().putString("cap", "Http injector").commit();
			busca.edit().putString("busca", "Por Servicio").commit();
			_highlightApp();
		}
		// Shows the operator right away, including the default just written, before the first tick
		// updates it again.
		textview23hf.setText(cap.getString("cap", ""));
		// All sixteen labels load the same asset font, each through its own createFromAsset call.
		textview15une.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		username.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview17.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview13tel.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
		textview14mo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/googlesans.ttf"), Typeface.NORMAL);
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
		// Action bar: white, corner radius 20, elevation 3. The cards below use radius 15 and
		// elevation 5.
		_CardViews("#ffffff", 20, 3, action_bar);
		_CardViews("#ffffff", 15, 5, hscroll2);
		_CardViews("#ffffff", 15, 5, hscroll3);
		_CardViews("#ffffff", 15, 5, linear15);
		_CardViews("#ffffff", 15, 5, linear16);
		_CardViews("#ffffff", 15, 5, hscroll4);
		_CardViews("#ffffff", 15, 5, linear17);
		_CardViews("#ffffff", 15, 5, linear19);
		// Styling does not change visibility. This keeps the panel hidden until a non-empty link
		// arrives.
		linear19.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onBackPressed() {
		// Same navigation as the back button, so the system back key also reopens MainActivity
		// instead of returning to the previous screen.
		mainIntent.setClass(getApplicationContext(), MainActivity.class);
		startActivity(mainIntent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops queued ticks, so no highlight pass runs after the views are gone.
		_timer.cancel();
		// Removing the listener stops later callbacks from updating this screen's views or writing
		// seed children after it is destroyed.
		linkanucios.removeEventListener(_linkanucios_child_listener);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// getLocationInWindow fills index 0 with x and index 1 with y, relative to the window, not
		// the screen.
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
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The sparse array can hold positions whose value is false, so each entry is checked
		// before its key is added. Positions come back as doubles, for example 3 becomes 3.0.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
			for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
				if (_arr.valueAt(_iIdx))
				_result.add((double)_arr.keyAt(_iIdx));
			}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels with the display density. For example, 10 dp on a 2.0 density
		// screen gives 20.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	
	/**
	 * Replaces the view's background with a solid rounded rectangle. Radius and shadow are
	 * truncated to int, so 15.7 would act as 15.
	 */
	private void _CardViews (final String _color, final double _radius, final double _shadow, final View _view) {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor(_color));
		gd.setCornerRadius((int)_radius);
		_view.setBackground(gd);
		try {
			// Elevation exists only from Lollipop on, so older devices get the rounded background
			// without a shadow. Any exception here is ignored.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			
			{
				_view.setElevation((int)_shadow);
			}
		} catch (Exception _e) {
		}
		
		
	}
	
	
	/**
	 * Eight independent exact comparisons against the stored operator. A match highlights exactly
	 * one label, and a value matching none leaves all eight dimmed.
	 */
	private void _highlightOperator() {
		if (cap.getString("cap", "").equals("Telcel")) {
			textview13tel.setTextColor(0xFF2196F3);
		}
		else {
			textview13tel.setTextColor(0xFF9E9E9E);
		}
		if (cap.getString("cap", "").equals("Movistar")) {
			textview14mo.setTextColor(0xFF2196F3);
		}
		else {
			textview14mo.setTextColor(0xFF9E9E9E);
		}
		if (cap.getString("cap", "").equals("Unefon")) {
			textview15une.setTextColor(0xFF2196F3);
		}
		else {
			textview15une.setTextColor(0xFF9E9E9E);
		}
		if (cap.getString("cap", "").equals("Freedom")) {
			textview18fiedo.setTextColor(0xFF2196F3);
		}
		else {
			textview18fiedo.setTextColor(0xFF9E9E9E);
		}
		if (cap.getString("cap", "").equals("Oui")) {
			textview19ui.setTextColor(0xFF2196F3);
		}
		else {
			textview19ui.setTextColor(0xFF9E9E9E);
		}
		if (cap.getString("cap", "").equals("At&t")) {
			textview22attl.setTextColor(0xFF2196F3);
		}
		else {
			textview22attl.setTextColor(0xFF9E9E9E);
		}
		if (cap.getString("cap", "").equals("Weex")) {
			textview21wex.setTextColor(0xFF2196F3);
		}
		else {
			textview21wex.setTextColor(0xFF9E9E9E);
		}
		if (cap.getString("cap", "").equals("Virgin mobile")) {
			textview20virgi.setTextColor(0xFF2196F3);
		}
		else {
			textview20virgi.setTextColor(0xFF9E9E9E);
		}
	}
	
	
	private void _highlightApp() {
		// The test string ends with a space, so this label is highlighted only if its text, and
		// thus the saved value, has that trailing space too.
		if (appuser.getString("cap", "").equals("Http custom ")) {
			textview20custom.setTextColor(0xFF2196F3);
		}
		else {
			textview20custom.setTextColor(0xFF9E9E9E);
		}
		if (appuser.getString("cap", "").equals("Http injector")) {
			textview21injector.setTextColor(0xFF2196F3);
		}
		else {
			textview21injector.setTextColor(0xFF9E9E9E);
		}
		if (appuser.getString("cap", "").equals("apk custom")) {
			textview22apkcustom.setTextColor(0xFF2196F3);
		}
		else {
			textview22apkcustom.setTextColor(0xFF9E9E9E);
		}
		if (appuser.getString("cap", "").equals("ressl")) {
			textview23ressl.setTextColor(0xFF2196F3);
		}
		else {
			textview23ressl.setTextColor(0xFF9E9E9E);
		}
		if (appuser.getString("cap", "").equals("http injector lite")) {
			textview24lite.setTextColor(0xFF2196F3);
		}
		else {
			textview24lite.setTextColor(0xFF9E9E9E);
		}
		if (appuser.getString("cap", "").equals("Kpn tunnel")) {
			textview26kpn.setTextColor(0xFF2196F3);
		}
		else {
			textview26kpn.setTextColor(0xFF9E9E9E);
		}
		// Copies the raw stored app value into the summary view, whether or not a label matched.
		app.setText(appuser.getString("cap", ""));
	}
	
	
	private void _highlightSearchMode() {
		// "Por Servicio" is the first-launch default, so this label is the one highlighted on a
		// fresh install.
		if (busca.getString("busca", "").equals("Por Servicio")) {
			textview22.setTextColor(0xFF2196F3);
		}
		else {
			textview22.setTextColor(0xFF9E9E9E);
		}
		if (busca.getString("busca", "").equals("Por aplicacion")) {
			textview21.setTextColor(0xFF2196F3);
		}
		else {
			textview21.setTextColor(0xFF9E9E9E);
		}
		if (busca.getString("busca", "").equals("Por Canal")) {
			canl.setTextColor(0xFF2196F3);
		}
		else {
			canl.setTextColor(0xFF9E9E9E);
		}
		// Mirrors the stored search mode into its summary view, shown empty when nothing has been
		// saved.
		textview20.setText(busca.getString("busca", ""));
	}
}
