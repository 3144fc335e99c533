/*
 * Base for a named project that carries a basin, formations, a description, a version, a file
 * path, a creation time, an id and preferences. Clearing the cache and saving or loading unit
 * settings are left to subclasses. The JAXB annotations map the marked fields as XML attributes
 * and the formation array as an element.
 */
package com.prinonex.dataorg;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * GenericProject.
 */
public abstract class GenericProject{

  /**
   * Does not call init, so preferences stay null until setPreferences is called.
   */
  public GenericProject() {
  }

  public GenericProject(String name) {
    this.name = name;
    init();
  }
  /**
   * Only this constructor assigns projID from PrinonexUniqueIDGenerator; the others leave it at
   * Long.MIN_VALUE unless setProjectID is called.
   */
  public GenericProject(String name,boolean createCache) {
    this(name);
    this.createCache=createCache;
    projID = PrinonexUniqueIDGenerator.getUniqueID();
  }
  
  /**
   * A subclass that overrides init can replace the default ProjectPreferences; the one-argument
   * constructor calls it, so the override runs before the subclass's own field initializers.
   */
  protected void init(){
    preferences = new ProjectPreferences();
  }

  public String getProjectName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getId() {
    return id;
  }

  public String[] getFormations() {
    return fieldFormations;
  }

  public void setFormations(String[] formations) {
    this.fieldFormations = formations;
  }

  public String getBasinName() {
    return basinName;
  }

  /**
   * Writes basinName, the field that getBasinName returns.
   */
  public void setFieldName(String fieldName) {
    this.basinName = fieldName;
  }

  public String getProjectDescription() {
    return description;
  }

  public void setProjectDescription(String projectDescription) {
    this.description = projectDescription;
  }


  public ProjectPreferences getPreferences() {
    return preferences;
  }
  public void setPreferences(ProjectPreferences val){
    this.preferences = val;
  }
  public String getFilePath() {
    return filePath;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }
  
  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  
  public long getProjectCreationTime() {
    return projCreationTime;
  }
  

  public void setProjectCreationTime(long projectCreationTime) {
    this.projCreationTime = projectCreationTime;
  }
  
  public long getProjectID() {
    return projID;
  }

  public void setProjectID(long projectID) {
    this.projID = projectID;
  }

  public abstract boolean clearCacheDirectory();
  
  public abstract void saveUnitSettings();
  
  public abstract void initializeUnitSettings();

  private int id;
  @XmlAttribute
  private String name;
  @XmlAttribute
  private String basinName;
  @XmlElement
  private String[] fieldFormations;
  @XmlAttribute
  private String description;
  private String version = "1.0";
  @XmlAttribute
  private long projCreationTime=Long.MIN_VALUE;
  @XmlAttribute
  private long projID=Long.MIN_VALUE;
  private String filePath;
  private ProjectPreferences preferences;
  private boolean createCache;
}
