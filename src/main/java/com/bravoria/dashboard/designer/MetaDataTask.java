package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.utilities.ExceptionMessageParser;

/**
 * Creates the metadata MetaDataDlg asks for, on the server: the measure table <PREFIX>_MEASURES with
 * the default fields of a new measure table and one field per source field of the chosen type, the
 * mapping <prefix>_mapping from the source template's fields to those fields (the default fields
 * mapped as the mapping page maps them), and the collection template <prefix>_task that runs it. The
 * work is done in the constructor; isCreationSuccessful tells how it went.
 */
public class MetaDataTask
{
	boolean mbSuccess = false;
	String mszMessage = null;

	public MetaDataTask(MetaDataDlg dlg)
	{
		String prefix = (String) dlg.getDocument().getProperty(MetaDataDlgDocument.NAME_PREFIX);
		SourceTypeMDDataObj source = (SourceTypeMDDataObj) dlg.getDocument().getProperty(MetaDataDlgDocument.SOURCE_TEMPLATE);
		Object[][] fieldTypes = (Object[][]) dlg.getDocument().getProperty(MetaDataDlgDocument.FIELD_TYPES_TABLE_DATA);
		try
		{
			IApplication app = DashboardDocument.getServerApplicationObject();
			String sourceName = (String) source.getProperty(SourceTypeMDDataObj.STATE_NAME);

			ITargetTableMD table = app.createTargetTableMD(prefix.toUpperCase() + "_MEASURES");
			table.setDisplayName(prefix.toUpperCase() + "_MEASURES");
			table.setTableType(TargetTableMDDataObj.MEASURE_TABLE_TYPE);
			// the default fields File > New > Measure Table gives a table
			TargetTableMDDataObj measureTable = new TargetTableMDDataObj();
			measureTable.setAsMeasureTable();
			FieldMDDataCollObj defaults = (FieldMDDataCollObj) measureTable.getProperty(TargetTableMDDataObj.STATE_FIELDS);
			defaults.save(table);
			IFieldMD[] fields = new IFieldMD[fieldTypes.length];
			for (int i = 0; i < fieldTypes.length; i++)
			{
				String name = (String) fieldTypes[i][0];
				String type = (String) fieldTypes[i][1];
				String code = MetaDataDlg.TYPE_INTEGER.equals(type) ? FieldMDDataObj.INTEGER_TYPE
					: MetaDataDlg.TYPE_FLOAT.equals(type) ? FieldMDDataObj.FLOAT_TYPE : FieldMDDataObj.STRING_TYPE;
				fields[i] = table.createFieldMD(name, code, "0", "");
				fields[i].setDisplayName(name);
				fields[i].setFieldType(code);
				fields[i].setExtendedType("0");
			}
			table.save();

			IMappingTypeMD mapping = app.createMappingTypeMD(prefix + "_mapping", "");
			mapping.setSourceType(sourceName);
			mapping.setTargetTableInternalName(table.getInternalName());
			for (int i = 0; i < fields.length; i++)
				mapping.createMappingMD((String) fieldTypes[i][0], table.getInternalName(), fields[i].getInternalName());
			for (int i = 0; i < defaults.getSize(); i++)
			{
				// no source field; a reference maps its related table's field; the measure field defaults to 1
				FieldMDDataObj field = new FieldMDDataObj(table.getFieldMDs().getItem((String) defaults.getItem(i).getProperty("Name")));
				IMappingMD defaultMapping = mapping.createMappingMD("", (String) field.getProperty("Actual Table Internal Name"),
					(String) field.getProperty("Actual Field Internal Name"));
				defaultMapping.setDefaultValue("5".equals(field.getProperty("Extended Type")) ? "1" : "");
			}
			mapping.save();

			ICollectionTypeMD task = app.createCollectionTypeMD(prefix + "_task");
			task.setMappingTypeMDName(prefix + "_mapping");
			task.setAgentType(app.getSourceTypeMD(sourceName).getType());
			task.save();
			mbSuccess = true;
		}
		catch (Exception e)
		{
			mszMessage = ExceptionMessageParser.getMessage(e);
		}
	}

	public boolean isCreationSuccessful()
	{
		return mbSuccess;
	}

	public String getTaskCompletionMessage()
	{
		return mszMessage;
	}
}
