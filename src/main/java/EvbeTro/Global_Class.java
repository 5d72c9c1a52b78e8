/*
 * Holds app-wide static state and helpers: a shared MediaPlayer, server base addresses, shared
 * list buffers, the current language choice, social link constants, font loaders and the localized
 * menu titles. Every member is static, so any screen that reads or writes these fields sees the
 * same values for the life of the process. Default_Titles reads only the lowercase language field,
 * so that field must hold one of its recognized names before the titles are requested; otherwise
 * the method yields null.
 */
package EvbeTro;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

public class Global_Class {

	/**
	 * Created once when the class loads; every reference to Global_Class.player reaches this same
	 * instance.
	 */
	public static MediaPlayer player = new MediaPlayer();

	/**
	 * A plain mutable static, so a new value affects every later reader of this base address.
	 */
	public static String APP_URL = "http://backend.example/apps/townapp/adminpannel/";

	/** The radio stream Radio_Fragments plays; a run may point it at another server. */
	public static String RADIO_URL = "http://203.0.113.6:8002/";

	/**
	 * These shared lists have no synchronization, and whatever one caller adds stays visible to
	 * every other caller until the list is cleared.
	 */
	public static ArrayList<MapItems> map_list = new ArrayList<MapItems>();

	public static ArrayList<String> data = new ArrayList<String>();

	/**
	 * Two fields differ only in case; Default_Titles consults only the lowercase one below.
	 */
	public static String Language = "";

	public static String language = "";
	
	 public final static String FACEBOOK_LINK = "https://www.facebook.com/exampletowncouncil?fref=ts";
	 public final static String TWITTER_LINK = "https://twitter.com/ExampleTownHall";
	
	public static ArrayList<data> al_new = new ArrayList<data>();
	
	/**
	 * Each font getter builds a new Typeface from the app's assets on every call, so repeated
	 * callers pay that load each time; the named font file must exist in assets or createFromAsset
	 * throws. getFontBold alone takes a FragmentActivity rather than a Context.
	 */
	public static Typeface getFontSemiBold(Context ft)
	{
		return Typeface
				.createFromAsset(ft.getAssets(), "TitilliumWeb-SemiBold.ttf");
	}
	
	public static Typeface getFontBold(FragmentActivity ft)
	{
		return Typeface.createFromAsset(ft.getAssets(),
				"TitilliumWeb-Bold.ttf");
	}

	public static Typeface getFont(Context ft) {
		return Typeface.createFromAsset(ft.getAssets(),
				"TitilliumWeb-Regular.ttf");
	}

	public static Typeface getFontLight(Context ft) {
		return Typeface
				.createFromAsset(ft.getAssets(), "TitilliumWeb-Light.ttf");
	}

	/**
	 * Builds a fresh list on every call, chosen by an exact, case-sensitive match of language
	 * against Spanish, English, French, Germen or Italian. Each branch adds the entries in the
	 * same order, so one index names the same feature in every language; for example, index 12 is
	 * Mapas, Maps, Cartes, Karten and Mappe.
	 */
	public static ArrayList<String> Default_Titles() {
		ArrayList<String> titles = new ArrayList<String>();
		if (language.equals("Spanish")) {
			titles.add("Inicio");
			titles.add("Noticias");
			titles.add("Agenda");
			titles.add("Actividades");
			titles.add("Gu\u00eda de Empresas");
			titles.add("Incidencias");
			titles.add("Consulta Ciudadana");
			titles.add("Avisos");
			titles.add("Ocio y Turismo");
			titles.add("Farmacias de Guardia");
			titles.add("Directorio");
			titles.add("Bus");
			titles.add("Mapas");
			titles.add("Radio");
			titles.add("Informativos");
			titles.add("Cita Previa");
			titles.add("Multimedia");
			titles.add("Historia");
			titles.add("Tiempo");
			titles.add("Lector QR");
			titles.add("S.O.S");
			titles.add("Enlaces");
			titles.add("Traductor");
			titles.add("Pol\u00edgono La Mora");
			titles.add("Reserva de Pistas");
			// The train timetable is the 26th title in every branch.
			titles.add("Tren");
		} else if (language.equals("English")) {
			titles.add("Home");
			titles.add("News");
			titles.add("Agenda");
			titles.add("Activities");
			titles.add("Business Directory");
			titles.add("Incidents");
			titles.add("Public Consultation");
			titles.add("Notices");
			titles.add("Tourism");
			titles.add("Pharmacy Open");
			titles.add("Directory");
			titles.add("Bus");
			titles.add("Maps");
			titles.add("Radio");
			titles.add("Informational");
			titles.add("Previous Appointments");
			titles.add("Multimedia");
			titles.add("History");
			titles.add("Weather");
			titles.add("QR Reader");
			titles.add("S.O.S");
			titles.add("Link");
			titles.add("Translator");
			titles.add("Industrial Estate La Mora");
			titles.add("Tracks Reservations");
			titles.add("Train");
		} else if (language.equals("French")) {
			titles.add("Home");
			titles.add("Nouvelles");
			titles.add("Ordre du jour");
			titles.add("Activit\u00e9s");
			titles.add("Annuaire Professionnel");
			titles.add("Difficult\u00e9");
			titles.add("Consultation Publique");
			titles.add("Avis");
			titles.add("Tourisme");
			titles.add("Pharmacie Heures");
			titles.add("Annuaire");
			titles.add("Bus");
			titles.add("Cartes");
			titles.add("Radio");
			titles.add("Informational");
			titles.add("Sur Rendez-vous");
			titles.add("Multim\u00e9dia");
			titles.add("Histoire");
			titles.add("Temps");
			titles.add("QR Reader");
			titles.add("S.O.S");
			titles.add("Link");
			titles.add("Traducteur");
			titles.add("Zone Industrielle La Mora");
			titles.add("R\u00e9servation de pistes");
			titles.add("Train");
		} else if (language.equals("Germen")) {
			titles.add("Inicio");
			titles.add("Nachrichten");
			titles.add("Agenda");
			titles.add("Aktivit\u00e4ten");
			titles.add("Branchenbuch");
			titles.add("Zwischenf\u00e4lle");
			titles.add("\u00d6ffentliche Konsultation");
			titles.add("Hinweise");
			titles.add("Tourismus");
			titles.add("Pharmacy Schutz");
			titles.add("Verzeichnis");
			titles.add("Bus");
			titles.add("Karten");
			titles.add("Radio");
			titles.add("Informationszwecken");
			titles.add("Auf Verabredung");
			titles.add("Multimedia");
			titles.add("Geschichte");
			titles.add("Wetter");
			titles.add("QR Reader");
			titles.add("S.O.S");
			titles.add("Link");
			titles.add("\u00dcbersetzer");
			titles.add("Industriegebiet La Mora");
			titles.add("Reservierung von Spuren");
			titles.add("Zug");
		} else if (language.equals("Italian")) {
			titles.add("Home");
			titles.add("Notizie");
			titles.add("Ordine del giorno");
			titles.add("Attivit\u00e0");
			titles.add("Business Guide");
			titles.add("Incidenti");
			titles.add("Consultazione Pubblica");
			titles.add("Annunci");
			titles.add("Turismo");
			titles.add("Farmacie di guardia");
			titles.add("Elenco");
			titles.add("Bus");
			titles.add("Mappe");
			titles.add("Radio");
			titles.add("Informativo");
			titles.add("Su Appuntamento");
			titles.add("Multimedia");
			titles.add("Storia");
			titles.add("Tempo");
			titles.add("QR Reader");
			titles.add("S.O.S");
			titles.add("Link");
			titles.add("Traductor");
			titles.add("Zona Industriale La Mora");
			titles.add("Prenotazione di tracce");
			titles.add("Treno");
		} else {
			// Any unrecognized value, including the initial empty string, gives null rather than
			// an empty list, so a caller that iterates the result without checking gets a
			// NullPointerException.
			titles = null;
		}
		return titles;
	}
}
