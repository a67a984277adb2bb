package com.beltatix.myapplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Calculator screen: takes IP and d, the cable type from the radio group and the width b from the
 * spinner. It shows the max. allowed bundling distance, the number of layers and the tape amount,
 * and the seekbar lets the distance be reduced.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Reference to an object of AuxiliaryClass used for rounding the results
     */
    AuxiliaryClass auxiliary = new AuxiliaryClass();
    /* Vorfaktor sigma (1.0 bei zweipoligem, 0.866666666 bei dreipoligem Kabel) */
    private double sigma = 0.866666666;

    /* Breite (b) */
    private double b = 25; // 19 oder 25

    /* Eingabewert ip */
    private double ip;

    /* Eingabewert d */
    private double d;

    /* Umfang des Kabels */
    private double u;

    /* Neue Anzahl Lagen */
    private double nal;

    /* dreipoliges Kabel ? */
    private boolean redKraft = true;

    /* UI elements for input and result table */
    Button btn;
    EditText etip, etd;
    TableLayout tableLayout;
    TextView tvMaxAnzLagen, tvAnzLagen;
    TextView tvMaxZulBuendelungsabstand, tvRedBuendelungsabstand;
    TextView tvBandmenge;

    /* Elements of spinner */
    Spinner spinner;
    /**
     * Saved to preferences; set only by the spinner selection listener.
     */
    private int spinnerItemPos;

    /* Radiogroup element */
    RadioGroup radioGroup;

    /* Image view */
    ImageView iv;

    /* Containing the index of the checked radiobutton */
    private int checkedIndex;

    /* Seekbar */
    SeekBar seekBar;
    /* Letzter eingestellter Wert vom reduzierten Buendelungsabstand (cm)*/
    private int currentValue;
    /* Minimaler reduzierte Buendelungsabstand */
    private int minValue;


    /**
     * Die folgende Methode definiert was passiert wenn der Benutzer etwas ins Editext feld eigibt
     * Hier wird nur ueberprueft ob das IP und das d nicht leer sind
     * Wenn das der Fall ist, wird der berechnen-Button aktiviert
     * Die Ergebnisse werden in jedem Fall ausgeblendet
     */

    private TextWatcher inputTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads both fields instead of the CharSequence argument, because this one watcher
            // serves both fields.
            String sip = etip.getText().toString().trim();
            String sd = etd.getText().toString().trim();
            Log.d("UI", "Der TextWatcher wurde aktiviert!");
            btn.setEnabled(!sip.isEmpty() && !sd.isEmpty());
            // Any edit hides the results so that stale values are not shown.
            setComponentsVisiblity(false);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Die OnCreate-Methode definiert den Einstiegspunkt bei diesem SW-Projekt
     *
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /* Eingabefelder */
        etip = findViewById(R.id.etip);
        etd = findViewById(R.id.etd);
        etip.addTextChangedListener(inputTextWatcher);
        etd.addTextChangedListener(inputTextWatcher);

        /* Button, Ergebnistabelle und Seekbar */
        btn = findViewById(R.id.btnErgebnisse);
        tableLayout = findViewById(R.id.tableLayout2);
        seekBar = findViewById(R.id.seekbar);
        tvMaxAnzLagen = findViewById(R.id.tvMaxAnzLagen);
        tvAnzLagen = findViewById(R.id.tvAnzLagen);
        tvMaxZulBuendelungsabstand = findViewById(R.id.tvMaxZulBuendelungsabstand);
        tvRedBuendelungsabstand = findViewById(R.id.tvRedBuendelungsabstand);
        tvBandmenge = findViewById(R.id.tvBandmenge);

        setComponentsVisiblity(false);
        // Set before the seekbar listener is attached, so no listener call happens here; the max
        // is reset on each calculation.
        seekBar.setProgress(100);


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculationAndDisplayResult();
            }
        });

        /* Defining some variables */
        radioGroup = findViewById(R.id.radioGroup);
        iv = findViewById(R.id.imageView);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int selectedRadioButid) {
                // The cable type sets sigma and redKraft, which selects the perimeter formula in
                // umfang. An unknown id leaves both unchanged.
                switch (selectedRadioButid) {
                    case R.id.rb1:
                        iv.setImageResource(R.drawable.kabel_2pol);
                        sigma = 1; // wegen 2 Leiter
                        redKraft = false;
                        break;
                    case R.id.rb2:
                        iv.setImageResource(R.drawable.kabel_3pol);
                        sigma = 0.866666666; // wegen 3 Leiter
                        redKraft = true;
                        break;
                    default:
                        break;
                }
                setComponentsVisiblity(false);
                RadioButton selectedRadioButton = radioGroup.findViewById(selectedRadioButid);
                // Index within the group, not the view id; loadPreferences restores it with
                // getChildAt, so the order of the radio buttons must stay stable.
                checkedIndex = radioGroup.indexOfChild(selectedRadioButton);

            }

        });

        spinner = findViewById(R.id.spinner); // ref elements from the xml file
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.breite, android.R.layout.simple_spinner_item);

        spinner.setAdapter(adapter);
        // Default width position; loadPreferences may override it with a saved position.
        spinner.setSelection(1);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                String name = spinner.getItemAtPosition(pos).toString();
                // Only the item texts "19" and "25" change b; any other text keeps the previous
                // width.
                switch (name) {
                    case "19":
                        b = 19;
                        break;
                    case "25":
                        b = 25;
                        break;
                }

                setComponentsVisiblity(false);
                spinnerItemPos = spinner.getSelectedItemPosition();
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
        ///////////////////////////
        /* Anwendung des Seekbars*/
        ///////////////////////////
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..max maps to minValue..rounded mzb. With the defaults the range is
                // 29..58 cm.
                currentValue = progress + minValue;
                int rba = currentValue; // reduzierter Buendelungsabstand
                Log.d("red. Bündel. Abstand", String.valueOf(rba));
                // Same layer formula, with the reduced distance in place of mzb.
                nal = anzahlLagen(ip, rba, d, b, sigma); // Anzahl Lagen
                Log.d("neue Anzahl Lagen", String.valueOf(nal));
                double bm = bandmenge(u, nal, rba);// Bandmenge
                Log.d("Neue Bandmenge", String.valueOf(bm));
                // The layer count is rounded to a whole number but printed as a double, for
                // example "4.0".
                tvAnzLagen.setText(String.valueOf(auxiliary.rundeZahl(nal, 0)));
                tvRedBuendelungsabstand.setText(String.valueOf(auxiliary.rundeZahl(rba, 1)) + " cm");
                tvBandmenge.setText(String.valueOf(auxiliary.rundeZahl(bm, 2)) + " m");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });

        /* Gespeicherte Einstellungen laden */
        loadPreferences();
    }

    /**
     * The following method is used for inflating the options menu
     *
     * @param menu
     * @return
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.example_menu, menu);
        return true;

    }

    /**
     * The following method is used for navigating the options menu
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.item1:
                /* For refering to another activity (i.e InfoActivity) */
                startActivity(new Intent(this, InfoActivity.class));
                return true;
            case R.id.item2:
                /* For refering to another activity (i.e AlgorithmusActivity) */
                startActivity(new Intent(this, AlgorithmusActivity.class));
                return true;
            case R.id.item3:
                /* For saving selected preferences i.e radio button index, IP value, d value and spinner position */
                savePreferences();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //////////////////////////////////////////////
    /* Folgenden Methoden setzen sich mit den Berechnungen von den relevanten Parametern auseinander */
    //////////////////////////////////////////////
    /*
    Die folgende Methode (Bediener) implementiert die Gleichung zum Berechnen des maximalen
    zulässigen Bündelungsabstands.
    Parameters:
         - ip: Eingabewert IP
         - d: Eingabewert d
     Returning value: maximalen zulässigen Bündelungsabstand in cm
    */
    double maximalZulaessigerBuendelungsabstand(double ip, double d)/* in cm */ {
        double mzb;
        // Example with the defaults ip 63 and d 36: 2.8 * 1296 / 63 = 57.6 cm.
        mzb = 2.8 * Math.pow(d, 2) / ip;
        return mzb;
    }

    /***
     * Die folgende Methode (Bediener) implementiert die Gleichung zum Berechnen der Anzahl der Lagen (die Anzahl der notwendigen Wicklungen).
     *
     * @param ip: Eingabewert IP
     * @param x:  maximale Bündelungsabstand (mzb) oder reduzierte Bündelungsabstand (rba), je nachdem wie diese Methode verwendet wird
     * @param d:  Eingabewert d
     * @param b:  Breite (19 oder 25)
     * @param sigma:  Vorfaktor abhängig vom Kabeltyp
     * @return: Anzahl Lagen
     */
    double anzahlLagen(double ip, double x, double d, double b, double sigma) {

        // With x = mzb the ratio simplifies to 0.04 * d * ip / b. Example with the defaults (b 25,
        // three-pole): 1 + 3.6288 = 4.6288, times 0.866666666 gives about 4.01.
        double al = sigma * (1 + (Math.pow(ip, 2) * x / (70 * d * b)));
        return al;

    }


    /* Die folgende Methode (Bediener) implementiert Gleichung zum Berechnen des Umfangs des Messeskabels */
    double umfang(double d, double b) {
        double u;
        // Reads the redKraft field, which the radio group sets. Example with d 36, three-pole:
        // 113.10 + 108 = about 221.10.
        if (redKraft) {
            u = Math.PI * d + 3 * d;
        } else {
            u = Math.PI * d + 2 * d;
        }

        return u;

    }

    /* Die folgende Methode (Bediener) implementiert Gleichung zum Berechnen der Bandmenge */
    double bandmenge(double u, double al, double ba) {
        double bm;
        // Example with u 221.10, al 4.0116 and ba 57.6: about 153.99 m.
        bm = (u * al * 10 / ba);
        return bm;
    }

    /**
     * The following method shows or hides the result table and the seekbar
     * @param val
     */
    private void setComponentsVisiblity(boolean val) {
        if (val) {
            tableLayout.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the layout space, so the screen does not jump when the results
            // appear.
            tableLayout.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
        }
    }

    /* Description: Chosen radiogroup index, IP, d and spinner position are saved */
    public void savePreferences() {
        // The file name and keys must match those in loadPreferences.
        SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF_FILE", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("KEY_RB_INDEX", checkedIndex);
        editor.putString("KEY_IP", etip.getText().toString());
        editor.putString("KEY_D", etd.getText().toString());
        editor.putInt("KEY_SPINNER", spinnerItemPos);
        // apply writes asynchronously; the toast does not wait for the write to finish.
        editor.apply();
        Toast.makeText(this, R.string.toast_msg2, Toast.LENGTH_LONG).show();
    }

    /**
     * The following method query chosen radiogroup index, IP, d and spinner position if exist
     * and sets them for activity runtime enviroment
     */
    private void loadPreferences() {
        int savedRBIndex;
        SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF_FILE", MODE_PRIVATE);
        // Default 0 checks the first radio button. Checking it fires the group listener, which
        // sets sigma, redKraft and the image.
        savedRBIndex = sharedPreferences.getInt("KEY_RB_INDEX", 0);
        ((RadioButton) radioGroup.getChildAt(savedRBIndex)).setChecked(true);
        // setText fires the watcher, so with the defaults "63" and "36" the button starts enabled.
        etip.setText(sharedPreferences.getString("KEY_IP", "63"));
        etd.setText(sharedPreferences.getString("KEY_D", "36"));
        // -1 marks that no position was saved, which keeps the selection made in onCreate.
        int pos = sharedPreferences.getInt("KEY_SPINNER", -1);
        if (pos != -1) {
            spinner.setSelection(pos);
        }
    }

    /*
     ❗Description: Performs Calculation of demanded parameters
     ❗General information: The calculation methods are called and the results are
     written into the seekbar and the result table.
     */
    private void calculationAndDisplayResult() {
        setComponentsVisiblity(true);
        /* Get IP and d from the input fields */
        try {
            ip = Double.parseDouble(String.valueOf(etip.getText()));
            d = Double.parseDouble(String.valueOf(etd.getText()));
        } catch (NumberFormatException e) {
            // Input such as "." is no number: no results are shown.
            setComponentsVisiblity(false);
            return;
        }
        /* Calculation Max. zulässige Bündelungsabstand and anzahLagen */
        double mzb = maximalZulaessigerBuendelungsabstand(ip, d);// Max. zulässige Bündelungsabstand
        double mal = anzahlLagen(ip, mzb, d, b, sigma); //Max. number of Lagen
        // Example: mzb 57.6 rounds to 58, and the integer division below gives a minValue of 29.
        minValue = (int) (mzb + 0.5);
        minValue = minValue / 2;
        currentValue = (int) (mzb + 0.5);
        // The max and progress are both 29 here, so the thumb starts at the right end, which is
        // the unreduced distance.
        seekBar.setMax(currentValue - minValue);
        seekBar.setProgress(currentValue - minValue);
        // u is computed only after the seekbar updates, so a listener call they trigger uses the
        // previous u. The text views set below must stay after those updates so that they
        // overwrite the listener's values.
        u = umfang(d, b); // calculate Umfang
        // The tape amount at the max. allowed distance uses the max. layer count.
        double bm = bandmenge(u, mal, mzb);// Bandmenge
        tvMaxZulBuendelungsabstand.setText(String.valueOf(auxiliary.rundeZahl(mzb, 0)) + " cm");
        tvMaxAnzLagen.setText(String.valueOf(auxiliary.rundeZahl(mal, 0)));
        tvAnzLagen.setText(String.valueOf(auxiliary.rundeZahl(mal, 0)));
        tvRedBuendelungsabstand.setText(String.valueOf(auxiliary.rundeZahl(currentValue, 1)) + " cm");
        tvBandmenge.setText(String.valueOf(auxiliary.rundeZahl(bm, 2)) + " m");
        Toast.makeText(this, R.string.toast_msg1, Toast.LENGTH_LONG).show();

    }

}
