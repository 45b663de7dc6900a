/*
 * Holds static lookup tables for a set of audio tracks and builds the server address that the
 * download URLs start with. Each table is indexed first by genre row and then by track.
 * audio_display, audio_save_name and audio_links each have six rows; only the first row has
 * entries (28 tracks), and the other five are empty. The domain is computed once, when the class
 * loads, and is baked into every URL at that time.
 */
package com.welmezo.kb1;

public class Lists {
	/**
	 * Must stay declared above audio_links: static fields initialize in textual order, so moving
	 * it below would make each URL begin with "null".
	 */
	static String domain_name = getDomain();
	static int gList[] = {}; 
	/**
	 * Row g, column j is one track, and the same [g][j] pair must name the same track in
	 * audio_display, audio_save_name and audio_links. SaveToSDTask reads the last two tables with
	 * one shared index pair, so the rows must keep equal lengths.
	 */
	static int[][] audio_display = { 
		  	  new int[] {R.string.song1,R.string.song2,R.string.song3,R.string.song4,R.string.song5,R.string.song6,R.string.song7,R.string.song8,R.string.song9,R.string.song10,
		  	  	R.string.song11,R.string.song12,R.string.song13,R.string.song14,R.string.song15,R.string.song16,R.string.song17,R.string.song18,R.string.song19,R.string.song20,
		  	  	R.string.song21,R.string.song22,R.string.song23,R.string.song24,R.string.song25,R.string.song26,R.string.song27,R.string.song28}
		      ,new int[] {}
		     ,new int[] {}
		     ,new int[] {}
		     ,new int[] {}
		     ,new int[] {}
		    }; 
	/**
	 * Bare file name written under the download folder, also used as the media title when a tone
	 * is set. Saving a second track under an existing name overwrites that file.
	 */
	static String[][] audio_save_name ={ 
			new String[] {"Radha_Sahastra_Naam.mp3","Radhe_Sada_mujhe.mp3","Rahe_mere_mukh_par.mp3","shiyam_se_milne_ka.mp3","Apni_wani_me_amrit.mp3","banke_bihari_ki.mp3","Banke_bihari_mujhe.mp3","Bewafa_se_bhi_pyar.mp3","Buti_Hari_ke_nam_ki.mp3","Har_ek_te_Aitbar.mp3",
					"Jab_Hove_Sacha_Pyar.mp3","Jo_shiyam_par_fida.mp3","kaun_si_ne.mp3","Lata_pata.mp3","Mandir_me_rahe.mp3","man_mat_bhule.mp3","Mera_kanha_gulab.mp3","mero_man_he_gaeo.mp3","Moko_sona_nahin.mp3","Mujhe_charno_se_laga.mp3",
					"Naiya_le_chal_parli_par.mp3","nanha_sa_phul.mp3","Teen_bar_Bhojan.mp3","Vrindavan_dham_par.mp3","Wah_Wah_Re_Krishna.mp3","yaiso_chatak_matak.mp3","Sanson_ki_Mala.mp3","Ram_nam_ke_hire_moti.mp3"}
			, new String[] {}
			, new String[] {}
			, new String[] {}
			, new String[] {}
			, new String[] {}
			
			}; 
	
	/**
	 * Built once at class load by concatenating domain_name with a fixed path, so later changes to
	 * the domain do not reach these strings.
	 */
	static String[][] audio_links = { 
		new String[] {
			domain_name+"/bhaj/Radha_naam/Radha_Sahastra_Naam.mp3",domain_name+"/bhaj/Radha_naam/Radhe_Sada_mujhe.mp3",domain_name+"/bhaj/Radha_naam/Rahe_mere_mukh_par.mp3",domain_name+"/bhaj/Radha_naam/shiyam_se_milne_ka.mp3",domain_name+"/bhaj/Radha_naam/Apni_wani_me_amrit.mp3",
			domain_name+"/bhaj/Radha_naam/banke_bihari_ki.mp3",domain_name+"/bhaj/Radha_naam/Banke_bihari_mujhe.mp3",domain_name+"/bhaj/Radha_naam/Bewafa_se_bhi_pyar.mp3",domain_name+"/bhaj/Radha_naam/Buti_Hari_ke_nam_ki.mp3",domain_name+"/bhaj/Radha_naam/Har_ek_te_Aitbar.mp3",
			domain_name+"/bhaj/Radha_naam/Jab_Hove_Sacha_Pyar.mp3",domain_name+"/bhaj/Radha_naam/Jo_shiyam_par_fida.mp3",domain_name+"/bhaj/Radha_naam/kaun_si_ne.mp3",domain_name+"/bhaj/Radha_naam/Lata_pata.mp3",domain_name+"/bhaj/Radha_naam/Mandir_me_rahe.mp3",
			domain_name+"/bhaj/Radha_naam/man_mat_bhule.mp3",domain_name+"/bhaj/Radha_naam/Mera_kanha_gulab.mp3",domain_name+"/bhaj/Radha_naam/mero_man_he_gaeo.mp3",domain_name+"/bhaj/Radha_naam/Moko_sona_nahin.mp3",domain_name+"/bhaj/Radha_naam/Mujhe_charno_se_laga.mp3",
			domain_name+"/bhaj/Radha_naam/Naiya_le_chal_parli_par.mp3",domain_name+"/bhaj/Radha_naam/nanha_sa_phul.mp3",domain_name+"/bhaj/Radha_naam/Teen_bar_Bhojan.mp3",domain_name+"/bhaj/Radha_naam/Vrindavan_dham_par.mp3",domain_name+"/bhaj/Radha_naam/Wah_Wah_Re_Krishna.mp3",
			domain_name+"/bhaj/Radha_naam/yaiso_chatak_matak.mp3",domain_name+"/bhaj/Radha_naam/Sanson_ki_Mala.mp3",domain_name+"/bhaj/Radha_naam/Ram_nam_ke_hire_moti.mp3"}
		,new String[] {}
		,new String[] {}
		,new String[] {}
		,new String[] {}
		,new String[] {}
	}; 
	
	static Integer[] genre_images = {
		R.drawable.genre1_75
	}; 
	static Integer[] audio_images_512 = {
		R.drawable.genre1,
	};
	static Integer[] mThumbIds	= { };
	static Integer[] images_full = { };
		  
	// Builds the server address, shifting each lowercase letter of the stored name back by one
	public static String getDomain(){
		// Each character in the range 97 to 122 ('a' to 'z') drops by one code point, and every
		// other character is copied unchanged. For example 'x' (120) becomes 'w' (119), and 'a'
		// (97) becomes '`' (96) because 97 is inside the range. The result is proto, then the
		// shifted name, then the suffix.
		String proto = "http://",name = "bbejlftbs",domain = ".in"; 
		String name_final = "";
		char ch;
		for (int i = 0; i < name.length(); i++)

		{
			int ch_ascii = (int) name.charAt(i);
			if (ch_ascii>=97 && ch_ascii<=122)
			{
				ch = (char) (ch_ascii-1);
			}
			else{
				ch = name.charAt(i);
			}

			// Builds a new String on every pass, which is fine for a name this short.
			name_final=name_final+ch;

		}
		return proto+name_final+domain;
	}
}
