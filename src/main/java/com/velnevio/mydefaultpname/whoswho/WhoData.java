package com.velnevio.mydefaultpname.whoswho;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One who's-who person of the event, parsed from the who feed and stored with ORMLite. Flags are "1"/"0" strings.
 */
public class WhoData implements Serializable {

	@DatabaseField(columnName = "id", id = true)
	private String whoID = null;
	@DatabaseField(columnName = "appEventID")
	private String appEventId = null;
	@DatabaseField(columnName = "firstName")
	private String whoFN = null;
	@DatabaseField(columnName = "whoMI")
	private String whoMI = null;
	@DatabaseField(columnName = "lastName")
	private String whoLN = null;
	@DatabaseField(columnName = "whoSU")
	private String whoSU = null;
	@DatabaseField(columnName = "whoCR")
	private String whoCR = null;
	@DatabaseField(columnName = "whoPO")
	private String whoPO = null;
	@DatabaseField(columnName = "organization")
	private String whoORG = null;
	@DatabaseField(columnName = "whoEmail")
	private String whoEmail = null;
	@DatabaseField(columnName = "specialty")
	private String whoSpecialty = null;
	@DatabaseField(columnName = "photo")
	private String whoPhoto = null;
	@DatabaseField(columnName = "whoC1")
	private String whoC1 = null;
	@DatabaseField(columnName = "whoC2")
	private String whoC2 = null;
	@DatabaseField(columnName = "whoC3")
	private String whoC3 = null;
	@DatabaseField(columnName = "whoC4")
	private String whoC4 = null;
	@DatabaseField(columnName = "whoC5")
	private String whoC5 = null;
	@DatabaseField(columnName = "whoC6")
	private String whoC6 = null;
	@DatabaseField(columnName = "whoC7")
	private String whoC7 = null;
	@DatabaseField(columnName = "whoC8")
	private String whoC8 = null;
	@DatabaseField(columnName = "whoC9")
	private String whoC9 = null;
	@DatabaseField(columnName = "whoC10")
	private String whoC10 = null;
	@DatabaseField(columnName = "whoAdd1")
	private String whoAdd1 = null;
	@DatabaseField(columnName = "whoAdd2")
	private String whoAdd2 = null;
	@DatabaseField(columnName = "whoAdd3")
	private String whoAdd3 = null;
	@DatabaseField(columnName = "whoCity")
	private String whoCity = null;
	@DatabaseField(columnName = "whoST")
	private String whoST = null;
	@DatabaseField(columnName = "whoZip")
	private String whoZip = null;
	@DatabaseField(columnName = "country")
	private String whoCountry = null;
	@DatabaseField(columnName = "whoBio")
	private String whoBio = null;
	@DatabaseField(columnName = "whoTel")
	private String whoTel = null;
	@DatabaseField(columnName = "whoCell")
	private String whoCell = null;
	@DatabaseField(columnName = "whoLI")
	private String whoLI = null;
	@DatabaseField(columnName = "whoFB")
	private String whoFB = null;
	@DatabaseField(columnName = "whoTW")
	private String whoTW = null;
	@DatabaseField(columnName = "bookmarked")
	private String bookmarked = null;
	@DatabaseField(columnName = "addedToContacts")
	private boolean addedToContacts;

	public String getWhoID() {
		return whoID;
	}

	public void setWhoID(String whoID) {
		this.whoID = whoID;
	}

	public String getAppEventId() {
		return appEventId;
	}

	public void setAppEventId(String appEventId) {
		this.appEventId = appEventId;
	}

	public String getWhoFN() {
		return whoFN;
	}

	public void setWhoFN(String whoFN) {
		this.whoFN = whoFN;
	}

	public String getWhoMI() {
		return whoMI;
	}

	public void setWhoMI(String whoMI) {
		this.whoMI = whoMI;
	}

	public String getWhoLN() {
		return whoLN;
	}

	public void setWhoLN(String whoLN) {
		this.whoLN = whoLN;
	}

	public String getWhoSU() {
		return whoSU;
	}

	public void setWhoSU(String whoSU) {
		this.whoSU = whoSU;
	}

	public String getWhoCR() {
		return whoCR;
	}

	public void setWhoCR(String whoCR) {
		this.whoCR = whoCR;
	}

	public String getWhoPO() {
		return whoPO;
	}

	public void setWhoPO(String whoPO) {
		this.whoPO = whoPO;
	}

	public String getWhoORG() {
		return whoORG;
	}

	public void setWhoORG(String whoORG) {
		this.whoORG = whoORG;
	}

	public String getWhoEmail() {
		return whoEmail;
	}

	public void setWhoEmail(String whoEmail) {
		this.whoEmail = whoEmail;
	}

	public String getWhoSpecialty() {
		return whoSpecialty;
	}

	public void setWhoSpecialty(String whoSpecialty) {
		this.whoSpecialty = whoSpecialty;
	}

	public String getWhoPhoto() {
		return whoPhoto;
	}

	public void setWhoPhoto(String whoPhoto) {
		this.whoPhoto = whoPhoto;
	}

	public String getWhoC1() {
		return whoC1;
	}

	public void setWhoC1(String whoC1) {
		this.whoC1 = whoC1;
	}

	public String getWhoC2() {
		return whoC2;
	}

	public void setWhoC2(String whoC2) {
		this.whoC2 = whoC2;
	}

	public String getWhoC3() {
		return whoC3;
	}

	public void setWhoC3(String whoC3) {
		this.whoC3 = whoC3;
	}

	public String getWhoC4() {
		return whoC4;
	}

	public void setWhoC4(String whoC4) {
		this.whoC4 = whoC4;
	}

	public String getWhoC5() {
		return whoC5;
	}

	public void setWhoC5(String whoC5) {
		this.whoC5 = whoC5;
	}

	public String getWhoC6() {
		return whoC6;
	}

	public void setWhoC6(String whoC6) {
		this.whoC6 = whoC6;
	}

	public String getWhoC7() {
		return whoC7;
	}

	public void setWhoC7(String whoC7) {
		this.whoC7 = whoC7;
	}

	public String getWhoC8() {
		return whoC8;
	}

	public void setWhoC8(String whoC8) {
		this.whoC8 = whoC8;
	}

	public String getWhoC9() {
		return whoC9;
	}

	public void setWhoC9(String whoC9) {
		this.whoC9 = whoC9;
	}

	public String getWhoC10() {
		return whoC10;
	}

	public void setWhoC10(String whoC10) {
		this.whoC10 = whoC10;
	}

	public String getWhoAdd1() {
		return whoAdd1;
	}

	public void setWhoAdd1(String whoAdd1) {
		this.whoAdd1 = whoAdd1;
	}

	public String getWhoAdd2() {
		return whoAdd2;
	}

	public void setWhoAdd2(String whoAdd2) {
		this.whoAdd2 = whoAdd2;
	}

	public String getWhoAdd3() {
		return whoAdd3;
	}

	public void setWhoAdd3(String whoAdd3) {
		this.whoAdd3 = whoAdd3;
	}

	public String getWhoCity() {
		return whoCity;
	}

	public void setWhoCity(String whoCity) {
		this.whoCity = whoCity;
	}

	public String getWhoST() {
		return whoST;
	}

	public void setWhoST(String whoST) {
		this.whoST = whoST;
	}

	public String getWhoZip() {
		return whoZip;
	}

	public void setWhoZip(String whoZip) {
		this.whoZip = whoZip;
	}

	public String getWhoCountry() {
		return whoCountry;
	}

	public void setWhoCountry(String whoCountry) {
		this.whoCountry = whoCountry;
	}

	public String getWhoBio() {
		return whoBio;
	}

	public void setWhoBio(String whoBio) {
		this.whoBio = whoBio;
	}

	public String getWhoTel() {
		return whoTel;
	}

	public void setWhoTel(String whoTel) {
		this.whoTel = whoTel;
	}

	public String getWhoCell() {
		return whoCell;
	}

	public void setWhoCell(String whoCell) {
		this.whoCell = whoCell;
	}

	public String getWhoLI() {
		return whoLI;
	}

	public void setWhoLI(String whoLI) {
		this.whoLI = whoLI;
	}

	public String getWhoFB() {
		return whoFB;
	}

	public void setWhoFB(String whoFB) {
		this.whoFB = whoFB;
	}

	public String getWhoTW() {
		return whoTW;
	}

	public void setWhoTW(String whoTW) {
		this.whoTW = whoTW;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public boolean getAddedToContacts() {
		return addedToContacts;
	}

	public void setAddedToContacts(boolean addedToContacts) {
		this.addedToContacts = addedToContacts;
	}

	public boolean isBookmarked() {
		return "1".equals(bookmarked);
	}

	/**
	 * The custom fields whoC1 to whoC10 that hold a value, in order.
	 */
	public List<String> getWhoWhosCustomFields() {
		List<String> fields = new ArrayList<String>();
		for (String field : new String[]{whoC1, whoC2, whoC3, whoC4, whoC5, whoC6, whoC7, whoC8, whoC9, whoC10}) {
			if (field != null && field.trim().length() > 0) {
				fields.add(field);
			}
		}
		return fields;
	}
}
