/*
 * Lazily built singleton that reads build properties once to learn the EMUI API level and version
 * name, plus the Magic UI version name and API level. The constructor prefers the numeric API
 * level property. When that reads 0, it parses the version string against a static table that maps
 * levels to names, and it then takes the version name from the same table. It also resolves two
 * framework color resources and logs what it found. getEmuiVersionString and isEmuiLite read
 * properties again on each call instead of using cached fields.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class EmuiSupportUtil {
	/**
	 * Filled by the static block at class load, before getInstance can build the instance that
	 * reads it.
	 */
	private static final Map<Integer,String> emuiVersionNames=new HashMap<>();
	private static EmuiSupportUtil instance;
	private String emuiVersionName;
	private int emuiVersion;
	private String magicUiVersionName;
	private int magicApiLevel;

	private int readEmuiApiLevel(){
		return PropertyReader.getInt("ro.build.hw_emui_api_level",0);
	}

	/**
	 * @return EmuiSupportUtil
	 */
	public static synchronized EmuiSupportUtil getInstance(){
		// The method is synchronized, so concurrent first calls still build only one instance.
		if(instance==null){
			instance=new EmuiSupportUtil();
		}
		return instance;
	}

	/**
	 * Exactly one underscore is required: "X_10.1" yields "10.1", while no underscore or two
	 * underscores yield "".
	 */
	private String extractVersionSuffix(String versionString){
		if(!TextUtils.isEmpty(versionString)) {
			String[] versions = versionString.split("_");
			if(versions.length==2){
				return versions[1];
			}
		}
		return "";
	}

	private int readMagicApiLevel() {
		return PropertyReader.getInt("ro.build.magic_api_level", 0);
	}

	private String readMagicUiVersion(){
		return PropertyReader.getString("ro.build.version.magic","");
	}

	private void initColorResources(Context context){
		try{
			Resources fwkResource = context.getResources();
			// getIdentifier returns 0 when a resource is absent, so getColor is called only for
			// names that exist.
			int ACTION_BAR_TITLE_TEXT_COLOR = fwkResource.getIdentifier("emui_action_bar_title_text_color", "color", "androidhwext");
			int ACTION_BAR_TITLE_TEXT_COLOR_LIGHT = fwkResource.getIdentifier("emui_action_bar_title_text_color_light", "color", "androidhwext");
			if(ACTION_BAR_TITLE_TEXT_COLOR > 0){
				fwkResource.getColor(ACTION_BAR_TITLE_TEXT_COLOR);
			}
			if(ACTION_BAR_TITLE_TEXT_COLOR_LIGHT > 0){
				fwkResource.getColor(ACTION_BAR_TITLE_TEXT_COLOR_LIGHT);
			}
		}
		catch (Exception e){
			// The exception is logged and swallowed, so construction still completes.
			AppLogger.error("EMUISupportUtil","init fwk color error!",e);
		}
	}

	private EmuiSupportUtil(){
		emuiVersion=readEmuiApiLevel();
		// 0 is the default used when the property cannot be read, and it triggers the fallback
		// parse.
		if(emuiVersion==0 ){
			emuiVersion=parseEmuiVersion();
		}
		// Has to run after emuiVersion is settled; a level missing from the table yields "".
		emuiVersionName =resolveEmuiVersionName();
		magicUiVersionName=readMagicUiVersion();
		magicApiLevel=readMagicApiLevel();
		AppLogger.info("EMUISupportUtil","emuiVersion:"+emuiVersion+", emuiVersionName:"+ emuiVersionName+", magicUIVersionName:"+magicUiVersionName);
		// Requires AppContextHolder to hold a context by the time getInstance is first called.
		initColorResources(AppContextHolder.getInstance().getContext());
	}

	public String getEmuiVersionString() {
		return PropertyReader.getString("ro.build.version.emui", "");
	}

	/**
	 * 获取emui版本号
	 */
	public int getEmuiVersionCode() {
		return emuiVersion;
	}

	public String getEmuiVersionName() {
		return emuiVersionName;
	}

	public String getMagicUiVersionName(){
		return magicUiVersionName;
	}

	private int parseEmuiVersion(){
		String fullName=extractVersionSuffix(getEmuiVersionString());
		if(!TextUtils.isEmpty(fullName)){
			Set<Entry<Integer,String>> entryNames=emuiVersionNames.entrySet();
			for(Entry<Integer,String> entryName : entryNames){
				// Matching is by prefix: a suffix of "10.1.0" matches the value "10.1" and returns
				// its key.
				if(fullName.startsWith(entryName.getValue())){
					return entryName.getKey();
				}
			}
		}
		// 0 means no level could be found, and the version name then resolves to "".
		return 0;
	}

	private String resolveEmuiVersionName() {
		String result = emuiVersionNames.get(emuiVersion);
		return result == null ? "" : result;
	}

	static{
		emuiVersionNames.put(11,"5.0");
		emuiVersionNames.put(12,"5.1");
		emuiVersionNames.put(13,"5.1");
		emuiVersionNames.put(14,"8.0");
		emuiVersionNames.put(15,"8.1");
		emuiVersionNames.put(16,"8.2");
		emuiVersionNames.put(17,"9.0");
		emuiVersionNames.put(18,"9.0.1");
		emuiVersionNames.put(19,"9.1");
		emuiVersionNames.put(20,"9.1.1");
		emuiVersionNames.put(21,"10.0");
		emuiVersionNames.put(22,"10.0.1");
		emuiVersionNames.put(23,"10.1");
		emuiVersionNames.put(24,"10.1.1");
		emuiVersionNames.put(25,"11.0");
		emuiVersionNames.put(26,"11.0.1");
		emuiVersionNames.put(27,"11.1");
	}

	/**
	 * Whether the device runs the Lite edition of EMUI, read from its build property.
	 */
	public boolean isEmuiLite() {
		return PropertyReader.getBoolean("ro.build.hw_emui_lite.enable", false);
	}

	public boolean isMagicApiAtLeast33() {
		return magicApiLevel >= 33;
	}
}
