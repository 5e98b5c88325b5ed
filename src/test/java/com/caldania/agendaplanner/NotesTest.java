/*
 * Exercises the notes tab of MainActivity under Robolectric: each test opens the main screen,
 * switches to the notes tab and drives the add and edit dialog fragments by tapping their views
 * and typing one character at a time. Results are read from NotesFragment's static RecyclerView,
 * which list() measures and lays out by hand so each adapter position has a view holder.
 * newProcess clears the static fields of SharedPreferenceUtils, NotesFragment, NotesRepository and
 * both dialogs, before each test and again partway through a test to act as an app restart. idle
 * advances the main looper two seconds so that autosave and list refreshes run.
 */
package com.caldania.agendaplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.notes.NotesFragment;
import app.notes.editor.AddNoteDialog;
import app.notes.editor.NoteEditDialog;
import storage.NotesRepository;

/** The notes tab of the main screen: add, list, search, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Before
    public void setUp() {
        // Statics survive from test to test in one JVM, so they are cleared first.
        newProcess();
        // The main screen opens with the calendar tab type, so calendar permissions and a calendar
        // are set up before it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        TestDevice.calendar();
    }

    @Test
    public void addedNotesAreListedWithTheirBulletsAndColour() {
        MainActivity main = openNotesTab();
        addNote(main, "Groceries", "milk", false, 0);
        // The colour radios map to NotesRepository.colors one index lower: Radio_3 gives
        // colors.get(2), and Radio_5 later gives colors.get(4). A value of 0 picks no colour.
        addNote(main, "Garden", "water roses", false, R.id.Note_Background_Radio_3);
        // With bullets on, each body line gets a "• " prefix, so "tent\nmap" is listed as "•
        // tent\n• map".
        addNote(main, "Trip", "tent\nmap", true, 0);

        List<String> titles = listed(R.id.mTvNoteTitle);
        // Notes are listed in the order they were added.
        assertEquals(List.of("Groceries", "Garden", "Trip"), titles);
        assertEquals("• tent\n• map", listed(R.id.mTvNoteDesc).get(2));
        assertEquals(NotesRepository.colors.get(2).intValue(), background(item(1)));
    }

    @Test
    public void searchListsOnlyTheMatchingNote() {
        MainActivity main = openNotesTab();
        addNote(main, "Groceries", "milk", false, 0);
        addNote(main, "Garden", "water roses", false, 0);

        main.findViewById(R.id.mImgSearch).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mRlSearch).getVisibility());
        // "rose" occurs only in the body "water roses", so this checks that search covers note
        // bodies.
        type(main.findViewById(R.id.mEtTitle), "rose");
        idle();
        assertEquals(List.of("Garden"), listed(R.id.mTvNoteTitle));
    }

    @Test
    public void searchWithCapitalsStillFindsTheNote() {
        MainActivity main = openNotesTab();
        addNote(main, "scarf for Ana", "wool", false, 0);
        addNote(main, "Garden", "water roses", false, 0);

        main.findViewById(R.id.mImgSearch).performClick();
        // A capital S against a lower-case title, so the match must ignore case.
        type(main.findViewById(R.id.mEtTitle), "Scarf");
        idle();
        assertEquals(List.of("scarf for Ana"), listed(R.id.mTvNoteTitle));
    }

    @Test
    public void aNumberedListCountsEachNewLineOnce() {
        MainActivity main = openNotesTab();
        main.findViewById(R.id.mFBAddNewNote).performClick();
        idle();
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AddNewNotesDialog Fragment Show")).getDialog();
        dialog.findViewById(R.id.mImgNumberView).performClick();
        EditText body = dialog.findViewById(R.id.new_note_input_desc);
        type(body, "tent\nmap\ntarp");
        // Only the first line has a leading space, " 1 ": that number is added when numbering is
        // switched on, and each typed newline adds exactly one next number.
        assertEquals(" 1 tent\n2 map\n3 tarp", body.getText().toString());
    }

    @Test
    public void aScreenRecreatedWithTheAddDialogOpenKeepsTheNoteOnce() {
        ActivityController<MainActivity> main = openNotesTabController();
        main.get().findViewById(R.id.mFBAddNewNote).performClick();
        idle();
        Dialog before = ((DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("AddNewNotesDialog Fragment Show")).getDialog();
        type(before.findViewById(R.id.new_note_input_title), "Garden");
        // recreate rebuilds the activity from its saved state. The add dialog must not come back,
        // and the typed title must be stored as one note, not two.
        main.recreate();
        idle();
        assertEquals(null, main.get().getSupportFragmentManager().findFragmentByTag("AddNewNotesDialog Fragment Show"));
        assertEquals(List.of("Garden"), listed(R.id.mTvNoteTitle));
    }

    @Test
    public void aScreenRecreatedWithTheEditorOpenKeepsTheEditOnce() {
        ActivityController<MainActivity> main = openNotesTabController();
        addNote(main.get(), "Garden", "water roses", false, 0);
        item(0).performClick();
        idle();
        Dialog editor = ((DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("NoteShowDialog Fragment Show")).getDialog();
        // The text is appended to the existing body, so after recreation the body must read "water
        // roses and tulips" exactly once.
        type(editor.findViewById(R.id.new_note_input_desc), " and tulips");
        main.recreate();
        idle();
        assertEquals(null, main.get().getSupportFragmentManager().findFragmentByTag("NoteShowDialog Fragment Show"));
        assertEquals(List.of("water roses and tulips"), listed(R.id.mTvNoteDesc));
    }

    @Test
    public void editedNoteIsShownAfterTheAppRestarts() {
        ActivityController<MainActivity> first = openNotesTabController();
        addNote(first.get(), "Groceries", "milk", false, 0);
        addNote(first.get(), "Garden", "water roses", false, 0);

        // Position 1 is Garden, the second note added.
        item(1).performClick();
        idle();
        Dialog editor = ((DialogFragment) first.get().getSupportFragmentManager().findFragmentByTag("NoteShowDialog Fragment Show")).getDialog();
        EditText body = editor.findViewById(R.id.new_note_input_desc);
        assertEquals("water roses", body.getText().toString());
        type(body, " and tulips");
        editor.findViewById(R.id.new_note_menu_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Note_Background_Radio_5).performClick();
        editor.findViewById(R.id.mTvDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Done closes the editor, and the list shows the new body at once, before any restart.
        assertFalse(editor.isShowing());
        assertEquals(List.of("milk", "water roses and tulips"), listed(R.id.mTvNoteDesc));
        idle();
        first.pause().stop().destroy();

        // Statics are cleared as in a new process, so the reopened tab must read the edit and its
        // colour from storage rather than memory.
        newProcess();
        openNotesTab();
        assertEquals(List.of("milk", "water roses and tulips"), listed(R.id.mTvNoteDesc));
        assertEquals(NotesRepository.colors.get(4).intValue(), background(item(1)));
    }

    @Test
    public void aTappedNoteOpensAfterTheMainScreenIsReopenedInTheSameProcess() {
        ActivityController<MainActivity> first = openNotesTabController();
        addNote(first.get(), "Garden", "water roses", false, 0);
        first.pause().stop().destroy();

        // Statics are kept this time, unlike the restart test, and the new screen's list must
        // still open the editor on a tap.
        MainActivity second = openNotesTab();
        item(0).performClick();
        idle();
        assertTrue(((DialogFragment) second.getSupportFragmentManager().findFragmentByTag("NoteShowDialog Fragment Show")).getDialog().isShowing());
    }

    @Test
    public void deleteConfirmedInTheDialogRemovesTheNote() {
        MainActivity main = openNotesTab();
        addNote(main, "Groceries", "milk", false, 0);
        addNote(main, "Garden", "water roses", false, 0);

        // A long press starts the list's action mode, and its delete item is triggered through the
        // static actionMode's menu.
        item(0).performLongClick();
        NotesFragment.actionMode.getMenu().performIdentifierAction(R.id.deleteItem, 0);
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Alert", ((TextView) confirm.findViewById(R.id.mAlertTitle)).getText().toString());
        confirm.findViewById(R.id.mAlertYes).performClick();
        idle();
        assertEquals(List.of("Garden"), listed(R.id.mTvNoteTitle));

        // Tapping the notes tab again reloads it, and the deleted note must stay gone.
        main.findViewById(R.id.mTabLlNotes).performClick();
        idle();
        assertEquals(List.of("Garden"), listed(R.id.mTvNoteTitle));
    }

    @Test
    public void doneOnAnEmptyNoteAddsABlankNote() {
        MainActivity main = openNotesTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.No_Notes_View_Rel_Layout).getVisibility());

        addNote(main, "", "", false, 0);
        // Once any note exists, even a blank one, the empty-state view becomes INVISIBLE rather
        // than GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.No_Notes_View_Rel_Layout).getVisibility());
        assertEquals(List.of(""), listed(R.id.mTvNoteTitle));
    }

    /** A run starts in a new process, where the app's static fields are still unset. */
    private static void newProcess() {
        SharedPreferenceUtils.instance = null;
        NotesFragment.context = null;
        NotesRepository.notes = new ArrayList<>();
        // Both dialogs keep their list mode in a static, so bullets or numbering set in one test
        // would otherwise carry into the next.
        AddNoteDialog.listMode = 0;
        NoteEditDialog.listMode = 0;
    }

    private static void idle() {
        // A fixed two seconds of looper time on every call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static MainActivity openNotesTab() {
        return openNotesTabController().get();
    }

    /** Opens the main screen with the intent the app's start screens use, then its notes tab. */
    private static ActivityController<MainActivity> openNotesTabController() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("TAB_TYPE", "TYPE_CALENDAR").putExtra("ads", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        main.get().findViewById(R.id.mTabLlNotes).performClick();
        idle();
        return main;
    }

    /** Types as a keyboard does: one character at a time. */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            // append fires the text watchers once per character, as real typing does, and the
            // numbering and autosave respond to that.
            field.append(String.valueOf(c));
        }
    }

    private static void addNote(MainActivity main, String title, String body, boolean bullets, int colourRadio) {
        main.findViewById(R.id.mFBAddNewNote).performClick();
        idle();
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AddNewNotesDialog Fragment Show")).getDialog();
        if (bullets) {
            dialog.findViewById(R.id.mImgBulletView).performClick();
        }
        type(dialog.findViewById(R.id.new_note_input_title), title);
        type(dialog.findViewById(R.id.new_note_input_desc), body);
        idle(); // a pause: the autosave stores a draft, which Done then replaces
        // 0 keeps the default colour. Any other value is the id of a radio in the colour dialog.
        if (colourRadio != 0) {
            dialog.findViewById(R.id.new_note_menu_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(colourRadio).performClick();
        }
        dialog.findViewById(R.id.mTvDone).performClick();
        idle();
    }

    private static RecyclerView list() {
        RecyclerView list = NotesFragment.notesRecyclerView;
        // A pass 1080 px wide and up to 4000 px tall lays out enough rows that
        // findViewHolderForAdapterPosition finds every note these tests add. Rows beyond that
        // height would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View item(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static int background(View view) {
        // The row background is read as a ColorDrawable and compared with values from
        // NotesRepository.colors.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static List<String> listed(int textId) {
        RecyclerView list = list();
        List<String> texts = new ArrayList<>();
        // Walks every adapter position, so the texts come out in list order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
