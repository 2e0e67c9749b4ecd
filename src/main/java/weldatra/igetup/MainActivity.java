/*
 * A launcher screen whose two buttons each start another screen, settings or public servers. Both
 * listeners share one Intent and set its target class on every click.
 */
package weldatra.igetup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class MainActivity extends AppCompatActivity {
	
	/**
	 * Shared by both click listeners. setClass replaces the target each time, so a click starts
	 * only the screen it names.
	 */
	private Intent intent = new Intent();
	
	private Button button_ajustes;
	private Button button_serverpublic;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be set before initialize looks up the buttons, or findViewById returns
		// null and setting the listeners fails.
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		button_ajustes = findViewById(R.id.button_ajustes);
		button_serverpublic = findViewById(R.id.button_serverpublic);
		
		button_ajustes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.setClass(getApplicationContext(), AjustesActivity.class);
				startActivity(intent);
			}
		});
		
		button_serverpublic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.setClass(getApplicationContext(), ServerpublicActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private void initializeLogic() {
	}
}
