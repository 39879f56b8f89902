package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps the sysdiagrams table. diagram_id is a plain column, not id=true, so DAO calls that work by
 * id do not apply to this class.
 */
@DatabaseTable(tableName = "sysdiagrams")
public class sysdiagrams {

		/**
		 * ORMLite does not persist a byte[] field without an explicit dataType. BYTE_ARRAY stores
		 * the raw bytes as they are.
		 */
		@DatabaseField(columnName = "definition", dataType = DataType.BYTE_ARRAY)
		private byte[] definition;
		
		@DatabaseField
		private int diagram_id;
		
		@DatabaseField
		private String name;
		
		@DatabaseField
		private int principal_id;
		
		@DatabaseField
		private int version;

		/**
		 * @return the definition
		 */
		public byte[] getDefinition() {
			// Returns the stored array itself, not a copy, so changes made by the caller show up
			// in this object.
			return definition;
		}

		/**
		 * @return the diagram_id
		 */
		public int getDiagram_id() {
			return diagram_id;
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @return the principal_id
		 */
		public int getPrincipal_id() {
			return principal_id;
		}

		/**
		 * @return the version
		 */
		public int getVersion() {
			return version;
		}

		/**
		 * @param definition the definition to set
		 */
		public void setDefinition(byte[] definition) {
			// Keeps the caller's array reference, so later changes to that array change this
			// object's definition.
			this.definition = definition;
		}

		/**
		 * @param diagram_id the diagram_id to set
		 */
		public void setDiagram_id(int diagram_id) {
			this.diagram_id = diagram_id;
		}

		/**
		 * @param name the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * @param principal_id the principal_id to set
		 */
		public void setPrincipal_id(int principal_id) {
			this.principal_id = principal_id;
		}

		/**
		 * @param version the version to set
		 */
		public void setVersion(int version) {
			this.version = version;
		}
		
		
}
