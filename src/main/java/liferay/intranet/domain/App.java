/*
 * JPA entity for a row of the APPS table, holding an app's name, description, URL, notes, icon
 * file name, active flag and owning user group. The USERGROUPID column is mapped twice:
 * usergroupid is the writable value, and mgroup is a read-only association to Group over the same
 * column. The icon field only carries an upload from the form; the controller copies its file name
 * into nomIcon and clears it before persisting.
 */
package liferay.intranet.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

@Entity
@Table(name = "APPS")
public class App implements Serializable {

	@Id
	@Column(name = "ID_APP")
    @GeneratedValue
	private Integer id_app;
	
	@Column(name = "NOM")
	private String nom;
	
	@Column(name = "DESCRIPCIO")
	private String descripcio;
	
	@Column(name = "URL")
	private String url;
	
	@Column(name = "OBSERVACIONS")
	private String observacions;
			
	@Column(name = "NOMICON")
	private String nomIcon;
	
	@Column(name = "USERGROUPID")
	private Integer usergroupid;

	/**
	 * Set only while a form is bound; the controller nulls it before addApp or editApp.
	 */
	@Column(name = "ICON")
	@Lob
	CommonsMultipartFile icon;

	/**
	 * Stored as 'Y' or 'N' rather than a numeric boolean.
	 */
	@Type(type = "yes_no")
	private boolean actiu; 

	@OneToOne
	@JoinColumn(name="USERGROUPID", insertable=false, updatable=false)
	private Group mgroup;

	public Integer getId_app() {
		return id_app;
	}

	public void setId_app(Integer id_app) {
		this.id_app = id_app;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getDescripcio() {
		return descripcio;
	}

	public void setDescripcio(String descripcio) {
		this.descripcio = descripcio;
	}

	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNomIcon() {
		return nomIcon;
	}

	public void setNomIcon(String nomIcon) {
		this.nomIcon = nomIcon;
	}

	public String getObservacions() {
		return observacions;
	}

	public void setObservacions(String observacions) {
		this.observacions = observacions;
	}

	public Integer getUsergroupid() {
		return usergroupid;
	}

	public void setUsergroupid(Integer usergroupid) {
		this.usergroupid = usergroupid;
	}

	public CommonsMultipartFile getIcon() {
		return icon;
	}

	public void setIcon(CommonsMultipartFile icon) {
		this.icon = icon;
	}

	public boolean isActiu() {
		return actiu;
	}

	public void setActiu(boolean actiu) {
		this.actiu = actiu;
	}

	public Group getMgroup() {
		return mgroup;
	}

	public void setMgroup(Group mgroup) {
		this.mgroup = mgroup;
	}


}
