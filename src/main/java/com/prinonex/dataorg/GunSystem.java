/*
 * Holds one gun system's catalogue and test data as free-text strings, plus a date, a part number,
 * a charge type, an id and two flags. The three rock penetration setters each refresh
 * rockPenetrationData, which becomes true once rock penetration, clear tunnel percent and clear
 * tunnel are all non-blank. Nothing here parses or checks the strings, so any text, including
 * null, is stored as given.
 */
package com.prinonex.dataorg;

import java.util.Date;
import java.util.logging.Logger;

/**
 * GunSystem
 */
public class GunSystem {
    /**
     * Every descriptive value is a String, so numbers such as size or weight arrive as text, and
     * their units or format are up to the caller.
     */
    private String _manufacturer;
    private String _dataSheet;
    private Date _date;
    private String _witness;
    private String _size;
    private String _type;
    private String _tradeName;
    private String _load;
    private String _explosiveType;
    private String _spf;
    private String _phasing;
    private String _phasingValues;
    private String _caseType;
    private String _casing;
    private String _weight;
    private String _grade;
    private String _target;
    private String _age;
    private String _efd;
    private String _tfa;
    private String _burr;
    private String _penetration;
    private String _normalized;
    private String _depthWt;
    private String _notes;
    /**
     * Starts as NO rather than null; the setter stores any text.
     */
    private String reactive="NO";
    private String _partNumber;
    private String rockPenetration;
    private String clearTunnelPercent;
    private String clearTunnel;
    private String chargeType;
    private String gunID;
    /**
     * Defaults to false. Only setRockPenetrationData can clear it, and the false value stays only
     * while one of the three rock values is blank.
     */
    private boolean rockPenetrationData;
    /**
     * Kept apart from the penetration string; setPenetration does not change it.
     */
    private boolean penetrationOverridden=false;
    
    /**
     * Null, empty and whitespace-only strings are invalid: " " trims to empty and gives false.
     */
    private boolean _isValidValue(String value){
      return (value!=null && !value.trim().isEmpty());
    }

    /**
     * Sets the flag when all three values are non-blank and otherwise leaves it unchanged, so
     * blanking one value later does not reset it. Example: rock penetration 12, clear tunnel
     * percent 80 and a blank clear tunnel leave the flag false; then setting clear tunnel to 9
     * turns it true.
     */
    private void _updateRockPenetrationFlag(){
     if(_isValidValue(rockPenetration) && _isValidValue(clearTunnelPercent) && 
        _isValidValue(clearTunnel)){
        rockPenetrationData=true;
     }
    }
    
    /**
     * Every field starts null except reactive and the two boolean flags.
     */
    public  GunSystem() { }

    public boolean isPenetrationOverridden() {
        return penetrationOverridden;
    }

    public void setPenetrationOverridden(boolean penetrationOverridden) {
        this.penetrationOverridden = penetrationOverridden;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getGunID() {
        return gunID;
    }

    public void setGunID(String gunID) {
        this.gunID = gunID;
    }

    public boolean isRockPenetrationData() {
        return rockPenetrationData;
    }

    /**
     * The helper runs after the assignment, so with all three rock values set,
     * setRockPenetrationData(false) still leaves the flag true.
     */
    public void setRockPenetrationData(boolean rockPenetrationData) {
        this.rockPenetrationData = rockPenetrationData;
        _updateRockPenetrationFlag();
    }
        
    public String getAge() {
        return _age;
    }

    public void setAge(String age) {
        this._age = age;
    }

    public String getBurr() {
        return _burr;
    }

    public void setBurr(String burr) {
        this._burr = burr;
    }

    public String getCaseType() {
        return _caseType;
    }

    public void setCaseType(String caseType) {
        this._caseType = caseType;
    }

    public String getCasing() {
        return _casing;
    }

    public void setCasing(String casing) {
        this._casing = casing;
    }

    public String getDataSheet() {
        return _dataSheet;
    }

    public void setDataSheet(String dataSheet) {
        this._dataSheet = dataSheet;
    }

    /**
     * Returns the stored Date itself, and setDate keeps the caller's object, so a later change to
     * that Date changes this gun's date.
     */
    public Date getDate() {
        return _date;
    }

    public void setDate(Date date) {
        this._date = date;
    }

    public String getDepthWt() {
        return _depthWt;
    }

    public void setDepthWt(String depthWt) {
        this._depthWt = depthWt;
    }

    public String getEfd() {
        return _efd;
    }

    public void setEfd(String efd) {
        this._efd = efd;
    }

    public String getExplosiveType() {
        return _explosiveType;
    }

    public void setExplosiveType(String explosiveType) {
        this._explosiveType = explosiveType;
    }

    public String getGrade() {
        return _grade;
    }

    public void setGrade(String grade) {
        this._grade = grade;
    }

    public String getLoad() {
        return _load;
    }

    public void setLoad(String load) {
        this._load = load;
    }

    public String getManufacturer() {
        return _manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this._manufacturer = manufacturer;
    }

    public String getNormalized() {
        return _normalized;
    }

    public void setNormalized(String normalized) {
        this._normalized = normalized;
    }

    public String getNotes() {
        return _notes;
    }

    public void setNotes(String notes) {
        this._notes = notes;
    }

    public String getPenetration() {
        return _penetration;
    }

    /**
     * Does not touch penetrationOverridden; callers set that flag separately.
     */
    public void setPenetration(String penetration) {
        this._penetration = penetration;
    }

    public String getPhasing() {
        return _phasing;
    }

    /**
     * Phasing and phasing values are separate strings; setting one leaves the other unchanged.
     */
    public void setPhasing(String phasing) {
        this._phasing = phasing;
    }

    public String getSize() {
        return _size;
    }

    public void setSize(String size) {
        this._size = size;
    }

    public String getSpf() {
        return _spf;
    }

    public void setSpf(String spf) {
        this._spf = spf;
    }

    public String getTarget() {
        return _target;
    }

    public void setTarget(String target) {
        this._target = target;
    }

    public String getTfa() {
        return _tfa;
    }

    public void setTfa(String tfa) {
        this._tfa = tfa;
    }

    public String getTradeName() {
        return _tradeName;
    }

    public void setTradeName(String tradeName) {
        this._tradeName = tradeName;
    }

    public String getType() {
        return _type;
    }

    public void setType(String type) {
        this._type = type;
    }

    public String getWeight() {
        return _weight;
    }

    public void setWeight(String weight) {
        this._weight = weight;
    }

    public String getWitness() {
        return _witness;
    }

    public void setWitness(String witness) {
        this._witness = witness;
    }
    
    public String getReactive() {
        return reactive;
    }

    public void setReactive(String reactive) {
        this.reactive = reactive;
    }
    
    public String getClearTunnel() {
        return clearTunnel;
    }

    /**
     * Stores the value before refreshing the flag, so the new value is part of the check.
     */
    public void setClearTunnel(String clearTunnel) {
        this.clearTunnel = clearTunnel;
        _updateRockPenetrationFlag();
    }

    public String getClearTunnelPercent() {
        return clearTunnelPercent;
    }

    /**
     * Same order as setClearTunnel: assign first, then refresh the flag.
     */
    public void setClearTunnelPercent(String clearTunnelPercent) {
        this.clearTunnelPercent = clearTunnelPercent;
        _updateRockPenetrationFlag();
    }

    public String getRockPenetration() {
        return rockPenetration;
    }

    /**
     * Like the two clear tunnel setters, this refreshes the rock penetration flag.
     */
    public void setRockPenetration(String rockPenetration) {
        this.rockPenetration = rockPenetration;        
        _updateRockPenetrationFlag();
    }

    public String getPartNumber() {
        return _partNumber;
    }

    public void setPartNumber(String partNumber) {
        this._partNumber = partNumber;
    }

    public String getPhasingValues() {
        return _phasingValues;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field.
     */
    public void setPhasingValues(String _phasingValues) {
        this._phasingValues = _phasingValues;
    }
    
    private static final Logger LOG = Logger.getLogger(GunSystem.class.getName());
  }
