package com.bravoria.dashboard.collectionagent.textagent;

import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionaryItem;
import com.bravoria.dashboard.clientinterfaces.rmi.IKeywordMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IKeywordMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IRecordMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ITextAgentMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IValueMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IValueMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.util.IDictionaryImpl;
import com.bravoria.dashboard.collectionagent.CollectionAgent;
import com.bravoria.dashboard.utilities.CommandLineParser;

import java.io.File;
import java.rmi.RemoteException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads a text file in two passes: global records fill values once for the whole file, then each
 * line is matched against non-global records and a measure is added for each line that matched.
 */
class TextAgent extends CollectionAgent
{
	// Constants
	static final String APP_ID = "textagent";
	// Instance variables
	protected Vector mGlobalRecords;
	protected Vector mNonGlobalRecords;
	
	protected IDictionary measureDesc;
	protected String mszSourceInstance = "";


	// Constructor
	TextAgent()
	{	        	                        
		// Initialize vectors of Records.
		// These will be added to by processMetadata
		mGlobalRecords = new Vector();
		mNonGlobalRecords = new Vector();
		
		// Initialize Dictionary object
		measureDesc = new IDictionaryImpl();
	}

	// Override base class
	protected String [] initialize(String [] args)
		throws Exception
	{
		connectToServer(args);
		return ( processArguments(args) );
	}

	protected void connectToServer(String [] args)
		throws Exception
	{
		createServerConnection(args);
	}

	protected boolean processMetadata(String [] args)
		throws Exception
	{
		// Get the data source type
		String szDataSourceType = mCollectionInstance.getSourceType();
		outputString(3, "Source Type is " + szDataSourceType );
		
		// Get the metadata
		ITextAgentMD ta_md = mApp.getTextAgentMD( szDataSourceType );
		
		// There should be only one required parameter for text source type
		String szParamName = ta_md.getSourceTypeParameterMDs().getItem(0).getName();
		CommandLineParser clp = new CommandLineParser( args );
		mszSourceInstance = clp.getValueOf(szParamName);
		outputString(3, "Required parameter: " + szParamName + ", value: " + mszSourceInstance );

		// Required argument -- if it isn't there, then throw exception
		if(mszSourceInstance == null || mszSourceInstance.equals(""))
		{
			throw( new Exception("Missing required parameter " + szParamName ) );
		}
		
		// Get the records
		IRecordMDs records = ta_md.getRecordMDs();
		int recordCount = records.getSize();
		for ( int i = 0; i < recordCount; i++ )
		{
			IRecordMD record_md = records.getItem(i);
			// The delimiter comes as a decimal character code, e.g. "44" becomes ",". A
			// non-numeric string throws NumberFormatException.
			int iDelimiter = Integer.parseInt( record_md.getDelimiter() );
			String sDelimiter = String.valueOf( (char) iDelimiter );
			int iRecordType = record_md.isGlobal();

			outputString(3, "Record: delimiter = " + String.valueOf( iDelimiter )
			+ ", isGlobal = " + String.valueOf( iRecordType ) );
			Record record = new Record( iRecordType, sDelimiter );
			Vector destVector;
			// Records whose type is neither 0 nor 1 are dropped without error.
			if ( iRecordType == 0 )
				destVector = mNonGlobalRecords;
			else if ( iRecordType == 1 )
				destVector = mGlobalRecords;
			else
				continue;
			// Records sharing a delimiter are merged; this record's mapping is attached to
			// whichever record holds that delimiter.
			Record existingRecord = addNewRecord(record, destVector);
			DataMapping dataMapping = new DataMapping();
			IKeywordMDs keywords = record_md.getKeywordMDs();
			for ( int j = 0; j < keywords.getSize(); j++ )
			{
				IKeywordMD keyword_md = keywords.getItem(j);
				String keyword = keyword_md.getKeyword();
				// Skip empty keywords
				if ( keyword == null || keyword.equals("") )
					continue;
				int keywordPosition = keyword_md.getKeywordPosition();
				dataMapping.addKeyword( new Keyword( keyword, keywordPosition ) );
				outputString(3, "Keyword: name = " + keyword
					+ ", position = " + String.valueOf( keywordPosition ) );
			}

			IValueMDs values = record_md.getValueMDs();

			for ( int j = 0; j < values.getSize(); j++ )
			{
				IValueMD value_md = values.getItem(j);
				int valuePosition = value_md.getValuePosition();
				String szFieldName = value_md.getSourceFieldName();
				if(szFieldName == null || szFieldName.trim().equals("") )
				{
					continue;
				}
				dataMapping.addValue( new Value( valuePosition, szFieldName ) );
				outputString(3, "Value: name = " + szFieldName
					+ ", position = " + String.valueOf( valuePosition ) );
			}	
			// Each metadata record contributes exactly one data mapping, even when it has no
			// keywords or values; a mapping without keywords matches every line.
			existingRecord.addDataMapping( dataMapping );
		}

		// Initialize the measure descriptor objects used to hold the values read in for each measure
		// The id is the value's source field name, and the value will hold the processed values. 
		// The value is in textual form and is not limited to numeric. 
		// For each measure object, set initial value to empty.
		initMeasureDescriptor( measureDesc, mGlobalRecords );
		initMeasureDescriptor( measureDesc, mNonGlobalRecords );

		return ( true );// Metadata processed
	}

	// Process each dataMapping in the records and set the measuredesc for all values used.
	protected void initMeasureDescriptor(IDictionary measureDesc, Vector recList)
	{
		// Get the values to determine which variables are to be used in the dataMapping
		for ( int i = 0; i < recList.size(); i++ )
		{
			Record record = (Record)recList.elementAt(i);
			for ( int j = 0; j < record.getDataMappings().size(); j++ )
			{
				DataMapping dataMapping = ((DataMapping)record.getDataMappings().elementAt(j));
				// Get the values and init measureDesc for each value.
				for ( int k = 0; k < dataMapping.getValueCount(); k++ )
				{
					initMeasure( measureDesc, dataMapping.getValue(k) );
				}
			}
		}
	}

	// init the measure descriptor
	// For the value entry, if previous one exists, leave it as it is.
	// And if the value entry doesn't exist, create one with the empty value.
	protected void initMeasure( IDictionary measureDesc, Value value )
	{
		String name = value.getName();
		// See if this name has already been added to the measure list
		IDictionaryItem pdi = measureDesc.getItem(name);
		if(pdi == null)
		{
			// Not found, so add this value
			measureDesc.createItem( name, "" );
		}
	}

	// Reset all the non-global values to be empty
	protected void resetNon_Globals(IDictionary measureDesc)
	{
		// Get the values that should be reset
		for ( int i = 0; i < mNonGlobalRecords.size(); i++ )
		{
			Record record = (Record)mNonGlobalRecords.elementAt(i);
			for ( int j = 0; j < record.getDataMappings().size(); j++ )
			{
				DataMapping dataMapping = ((DataMapping)record.getDataMappings().elementAt(j));
				// Get the values and reset the measure value to empty.
				for ( int k = 0; k < dataMapping.getValueCount(); k++ )
				{
					IDictionaryItem item = measureDesc.getItem( dataMapping.getValue(k).getName() );
					item.setValue( "" );
				}
			}
		}
	}

	// Add new record to the vector if no record with the same delimiter exists.
	// Return: the existing record with that delimiter, or the newly added one
	protected Record addNewRecord(Record record, Vector destVector)
	{
		for ( int i = 0; i < destVector.size(); i++ )
		{
			Record current = (Record)destVector.elementAt(i);
			if ( record.getDelimiter().equals( current.getDelimiter() ))
			{
				return current;
			}
		}
		destVector.addElement(record);
		return record;
	}

	// Process the global records.  Store all the values read in the measure descriptor.
	protected void processGlobals(String line) throws RemoteException
	{
		String lastDelimiter = null;
		String[] list = null;
		Vector valueList = new Vector();

		for ( int i = 0; i < mGlobalRecords.size(); i++ )
		{
			Record global = (Record)mGlobalRecords.elementAt(i);
            String delimiter = global.getDelimiter();
			// The tokenized list is reused while consecutive records share a delimiter, so records
			// are only re-tokenized when the delimiter changes.
			if ( list == null || lastDelimiter == null || 
				 !( lastDelimiter.equals( delimiter ) ) )
			{
				// Tokenize the line using the char defined by the associated
				// record name/entity.
				StringTokenizer st = new StringTokenizer(line, delimiter, true );
				int totalTokens = st.countTokens();							
				// An empty line leaves list null, so the next record retokenizes.
				if(totalTokens == 0)
				{
					// There were no fields in this line
					continue;
				}
				valueList = new Vector();
				String szLine = new String();	
				String szPrev = delimiter;
				for(int token_num = 0; token_num < totalTokens; token_num++)
				{
					String szToken = st.nextToken();
					szLine = szToken;
					if (szLine == null)
						szLine = new String();
					else if ( !szLine.equalsIgnoreCase(delimiter) )
						szLine = szLine.trim();
					if ( szLine.equalsIgnoreCase(delimiter) && szPrev.equalsIgnoreCase(delimiter) )
						szLine = new String();
					// Don't store the delimiter
					if(!szLine.equalsIgnoreCase(delimiter))
					{
						valueList.addElement(szLine);
					}
					szPrev = szToken;
				}

				list = new String[valueList.size()];
				valueList.copyInto(list);
                lastDelimiter = delimiter;
			}
            // Global values are never reset between lines, so every matching line appends to them.
            global.parseList( list, measureDesc );
		}
	}

	// Replace the occurrence of 'c' with ' c ' so that StringTokenizer can process the value surrounded by the delimiters.
	// Otherwise, the token is not processed at all.
	// Do this only if there are two consecutive delimiters.  Otherwise, return the same string.
	protected String normalizeString( String szLine, String szDelimiter )
	{
		if(szLine.indexOf(szDelimiter + szDelimiter) < 0 )
			return szLine;	// No such token
		StringBuffer sb = new StringBuffer();
		int length = szLine.length();
		char lastChar = ' ';
		char delimiter = szDelimiter.charAt(0);
		for ( int i = 0; i < length; i++ )
		{
			char c = szLine.charAt(i);
			if ( i != 0 && c == delimiter && lastChar == c )
				sb.append( " " + c );
			else
				sb.append( c );
			lastChar = c;
		}
		return sb.toString();
	}

	// Process the non-global records.  Store all the values read in the measure descriptor.
	protected void processNon_Globals(String line) throws Exception
	{
		// Set when any record parsed the line
		boolean bChanged = false;
		String lastDelimiter = null;
		String[] list = null;
		Vector valueList = new Vector();

		// The reset runs once per line, so values set by an earlier record on the same
		// line are kept when the next record is tried.
		resetNon_Globals( measureDesc );
		for ( int i = 0; i < mNonGlobalRecords.size(); i++ )
		{
			Record entity = (Record)mNonGlobalRecords.elementAt(i);
            String delimiter = entity.getDelimiter();
			if ( lastDelimiter == null || !( lastDelimiter.equals( delimiter ) ) || list == null )
			{
				// Tokenize the line using the char defined by the associated
				// record name/entity.
				StringTokenizer st = new StringTokenizer(line, delimiter, true );
				int totalTokens = st.countTokens();							
				valueList = new Vector();
				String szLine = new String();	
				String szPrev = delimiter;
				for(int token_num = 0; token_num < totalTokens; token_num++)
				{
					String szToken = st.nextToken();
					szLine = szToken;
					if (szLine == null)
						szLine = new String();
					else if ( !szLine.equalsIgnoreCase(delimiter) )
						szLine = szLine.trim();
					// Two delimiter tokens in a row give an empty field, e.g. "a,,b" yields "a",
					// "", "b". A leading delimiter also yields an empty first field because szPrev
					// starts as the delimiter.
					if ( szLine.equalsIgnoreCase(delimiter) && szPrev.equalsIgnoreCase(delimiter) )
						szLine = new String();
					// Don't store the delimiter
					if(!szLine.equalsIgnoreCase(delimiter))
					{
						valueList.addElement(szLine);
					}
					szPrev = szToken;
				}

				list = new String[valueList.size()];
				valueList.copyInto(list);
                lastDelimiter = delimiter;
			}
			if( entity.parseList( list, measureDesc ) )
			{
				bChanged = true;
			}
		}
		// At most one measure is added per line, no matter how many records matched.
		if ( bChanged )
		{
			// Have successfully parsed the list.
			// Add measure
			addMeasure( measureDesc );
		}
	}
	
	public static void main(String[] args)
	{
		TextAgent ta = new TextAgent();
		if(args.length == 1)
		{
			if(args[0].equalsIgnoreCase("/?") || args[0].equalsIgnoreCase("/help") )
			{
				// Print help
				System.out.println("Usage: TextAgent /remotehost =<hostname> /collection_id=<collection_id>  /[additional arguments]");
				System.exit(1);
			}
		}

		// Strip the leading '/' or '-'
		String [] clean_args = new String[ args.length ];
		for(int cleanup = 0; cleanup < clean_args.length; cleanup++)
		{
			// Strips the first and last characters when the argument starts with a quote; an
			// argument of just one quote throws and ends the run.
			if(args[cleanup].startsWith("\""))	// Remove extra quotes
				args[cleanup] = args[cleanup].substring(1, args[cleanup].length()-1);	// Strip leading and trailing quotes
			if(args[cleanup].startsWith("/") || args[cleanup].startsWith("-"))
			{
				clean_args[cleanup] = args[cleanup].substring(1);
			}
			else
				clean_args[cleanup] = args[cleanup];
		}
		try
		{
			ta.setLogFile(clean_args);
			
			// Get metadata
			boolean bInitialized = false;
			// processMetadata receives the arguments that initialize returns, not the raw cleaned
			// ones.
			if(ta.processMetadata( ta.initialize(clean_args) ))
			{
				bInitialized = true;
			}
			if ( ! bInitialized )
			{
				throw ( new Exception("Error processing metadata") );
			}

			TextReader textReader = new TextReader();
			// Open the text input file
			ta.outputString(3, "Started pass 1" );

			String filename = null;
			String parsed_filename = ta.mszSourceInstance;
			try
			{
				File file = new File((filename = parsed_filename));
				boolean exists = file.exists();
				if ( ! exists )
				{
					// When the path does not exist as given, it is retried relative to the
					// template directory.
					filename = ta.mszTemplateDir + java.io.File.separatorChar + parsed_filename;
					file = new File(filename);
	        		ta.outputString(3, "Input file " + parsed_filename + " not found - searching template directory " + ta.mszTemplateDir );
					if ( ! file.exists() )
					{
						throw new Exception("Input file " + parsed_filename + " does not exist." );
					}
				}
			}
			catch ( Throwable e )
			{
				throw new Exception("Input file " + parsed_filename + " does not exist." );
			}
			ta.outputString(3, "Processing file " + filename );

			// The global pass must finish over the whole file before pass 2, so globals are
			// complete when the first measure is added.
			if ( ta.mGlobalRecords.size() > 0 )
			{
				if(!textReader.openSourceFile(filename))
				{
					throw ( new Exception("Error opening source file") );
				}
				//Read the line, then parse and process for each global record.
				String line = textReader.readLine();
				while ( line != null )
				{
					// Process this line with the metadata descriptors
					ta.processGlobals( line );
					line = textReader.readLine();
				}
				textReader.close();
			}
			if(!textReader.openSourceFile(filename))
			{
				throw ( new Exception("Error opening source file") );
			}
	        // Read each line of the input file until EOF
			ta.outputString(3, "Started pass 2" );
			String line = textReader.readLine();
			while ( line != null )
			{
				// Process this line with the metadata descriptors
				ta.processNon_Globals( line );
				line = textReader.readLine();
			}				

			textReader.close();
			ta.finishCollection(0, null);
			ta.outputString( 3, "Finished" );
			ta.outputString( 3, "Processed " + String.valueOf(ta.miMeasuresInserted) + " measures" );

			System.exit(0);
		}
		catch ( Throwable e )
		{
			ta.outputString( 1, e.getMessage() );
			try
			{
				ta.finishCollection(3, e.getMessage());
			}
			catch ( Throwable e1 )
			{
				// Logs the original failure message, not the one from finishCollection.
				ta.outputString( 1, e.getMessage() );
			}
			System.exit(-1);
		}						
	}
}
