/*
 * Builds a fixed set of forty-five soundboard samples. The constructor passes the string
 * "Arfenhouse" to the Soundboard constructor, then makes one pass of addSample calls. Each call
 * pairs a drawable, a label and a raw audio resource that all share one number, and passes a
 * constant 0.
 */
package fun.entry.child.addResource;

import fun.entry.child.MainActivity;
import fun.entry.child.R;
import fun.entry.child.Soundboard;

public class resSoundboard extends Soundboard {

    /**
     * The context argument is not read here; only the string given to super reaches Soundboard.
     */
    public resSoundboard(MainActivity context) {
        super("Arfenhouse");
        // Java runs super(...) first, so every addSample call below acts on an already constructed
        // Soundboard base.
        this.initialize();
    }

    /**
     * Calls run in numeric order, so samples are registered from 1 to 45. Index n always uses
     * R.drawable.sbN, the label "RingtonesN" and R.raw.sbN; for example, the call for 27 passes
     * R.drawable.sb27, "Ringtones27", 0 and R.raw.sb27. The blank-line groups have no effect on
     * the code.
     */
    private void initialize() {
        //each call below adds one sound effect to the soundboard.
        this.addSample(R.drawable.sb1, "Ringtones1", 0, R.raw.sb1);
        this.addSample(R.drawable.sb2, "Ringtones2", 0, R.raw.sb2);
        this.addSample(R.drawable.sb3, "Ringtones3", 0, R.raw.sb3);
        this.addSample(R.drawable.sb4, "Ringtones4", 0, R.raw.sb4);
        this.addSample(R.drawable.sb5, "Ringtones5", 0, R.raw.sb5);

        this.addSample(R.drawable.sb6, "Ringtones6", 0, R.raw.sb6);
        this.addSample(R.drawable.sb7, "Ringtones7", 0, R.raw.sb7);
        this.addSample(R.drawable.sb8, "Ringtones8", 0, R.raw.sb8);
        this.addSample(R.drawable.sb9, "Ringtones9", 0, R.raw.sb9);
        this.addSample(R.drawable.sb10, "Ringtones10", 0, R.raw.sb10);
        this.addSample(R.drawable.sb11, "Ringtones11", 0, R.raw.sb11);

        this.addSample(R.drawable.sb12, "Ringtones12", 0, R.raw.sb12);
        this.addSample(R.drawable.sb13, "Ringtones13", 0, R.raw.sb13);
        this.addSample(R.drawable.sb14, "Ringtones14", 0, R.raw.sb14);
        this.addSample(R.drawable.sb15, "Ringtones15", 0, R.raw.sb15);
        this.addSample(R.drawable.sb16, "Ringtones16", 0, R.raw.sb16);
        this.addSample(R.drawable.sb17, "Ringtones17", 0, R.raw.sb17);

        this.addSample(R.drawable.sb18, "Ringtones18", 0, R.raw.sb18);
        this.addSample(R.drawable.sb19, "Ringtones19", 0, R.raw.sb19);
        this.addSample(R.drawable.sb20, "Ringtones20", 0, R.raw.sb20);
        this.addSample(R.drawable.sb21, "Ringtones21", 0, R.raw.sb21);
        this.addSample(R.drawable.sb22, "Ringtones22", 0, R.raw.sb22);

        this.addSample(R.drawable.sb23, "Ringtones23", 0, R.raw.sb23);
        this.addSample(R.drawable.sb24, "Ringtones24", 0, R.raw.sb24);
        this.addSample(R.drawable.sb25, "Ringtones25", 0, R.raw.sb25);
        this.addSample(R.drawable.sb26, "Ringtones26", 0, R.raw.sb26);
        this.addSample(R.drawable.sb27, "Ringtones27", 0, R.raw.sb27);

        this.addSample(R.drawable.sb28, "Ringtones28", 0, R.raw.sb28);
        this.addSample(R.drawable.sb29, "Ringtones29", 0, R.raw.sb29);
        this.addSample(R.drawable.sb30, "Ringtones30", 0, R.raw.sb30);
        this.addSample(R.drawable.sb31, "Ringtones31", 0, R.raw.sb31);
        this.addSample(R.drawable.sb32, "Ringtones32", 0, R.raw.sb32);

        this.addSample(R.drawable.sb33, "Ringtones33", 0, R.raw.sb33);
        this.addSample(R.drawable.sb34, "Ringtones34", 0, R.raw.sb34);
        this.addSample(R.drawable.sb35, "Ringtones35", 0, R.raw.sb35);
        this.addSample(R.drawable.sb36, "Ringtones36", 0, R.raw.sb36);
        this.addSample(R.drawable.sb37, "Ringtones37", 0, R.raw.sb37);

        this.addSample(R.drawable.sb38, "Ringtones38", 0, R.raw.sb38);
        this.addSample(R.drawable.sb39, "Ringtones39", 0, R.raw.sb39);
        this.addSample(R.drawable.sb40, "Ringtones40", 0, R.raw.sb40);
        this.addSample(R.drawable.sb41, "Ringtones41", 0, R.raw.sb41);
        this.addSample(R.drawable.sb42, "Ringtones42", 0, R.raw.sb42);

        this.addSample(R.drawable.sb43, "Ringtones43", 0, R.raw.sb43);
        this.addSample(R.drawable.sb44, "Ringtones44", 0, R.raw.sb44);
        // New samples go after this one, for example sb46. R.drawable.sb46 and R.raw.sb46 only
        // exist once matching files are added under res/drawable and res/raw, so a mismatched
        // number fails to compile.
        this.addSample(R.drawable.sb45, "Ringtones45", 0, R.raw.sb45);
    }
}
