/*
 * Removes rows from the tables that DatabaseHandler creates, reusing its open helper and
 * constants. Most methods take a table name from the caller and empty that table; the four
 * funcDelete…PreviousData methods remove one candidate's rows, and deleteClientVisit removes one
 * visit by its id.
 */
package sipl.kvbrms.base.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Each method empties or trims one table. The database is opened outside the try block, so a
 * failure to open reaches the caller. A failed delete is only logged, and the method returns
 * normally.
 */
public class DatabaseHandlerDelete extends DatabaseHandler
{
	public DatabaseHandlerDelete(Context context) 
	{
		super(context);
	}
	
	/**
	 * TableName is passed to delete unchanged, so the method name does not restrict which table is
	 * emptied. A null where clause removes every row, and the returned row count is ignored.
	 */
	public void deleteLogin(String TableName) 
	{
		SQLiteDatabase db = this.getWritableDatabase();			
		try 
		{
			db.delete(TableName,null,null);			
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}		
	}
	
	public void deleteStateMaster(String TableName) 
	{
		SQLiteDatabase db = this.getWritableDatabase();			
		try 
		{
			db.delete(TableName,null,null);			
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}		
	}
	
	public void deleteDestinationMaster(String TableName) 
	{
		SQLiteDatabase db = this.getWritableDatabase();			
		try 
		{
			db.delete(TableName,null,null);			
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}		
	}
	
	public void deleteBankMaster(String TableName) 
	{
		SQLiteDatabase db = this.getWritableDatabase();			
		try 
		{
			db.delete(TableName,null,null);			
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}		
	}
	
	public void deleteClientMaster(String TableName) 
	{
		SQLiteDatabase db = this.getWritableDatabase();			
		try 
		{
			db.delete(TableName,null,null);			
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}		
	}
	
	/**
	 * deleteDesignation empties AllDesignation, while deleteClientDesignation below empties
	 * Designation, the table that carries ClientID.
	 */
	public void deleteDesignation() 
	{
		SQLiteDatabase db = this.getWritableDatabase();			
		try 
		{
			db.delete(Table_AllDesignation,null,null);			
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}		
	}
	
	public void deleteClientDesignation() 
	{
		SQLiteDatabase db = this.getWritableDatabase();			
		try 
		{
			db.delete(Table_Designation,null,null);			
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}		
	}
	
	public void deleteBranchMaster(String TableName) 
	{
		SQLiteDatabase db = this.getWritableDatabase();			
		try 
		{
			db.delete(TableName,null,null);			
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}		
	}
	
	public void deleteDocumentTypeMaster(String TableName) 
	{
		SQLiteDatabase db = this.getWritableDatabase();			
		try 
		{
			db.delete(TableName,null,null);			
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}		
	}
	
	public void deleteQualificationMaster(String TableName) 
	{
		SQLiteDatabase db = this.getWritableDatabase();			
		try 
		{
			db.delete(TableName,null,null);			
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}		
	}
	
	public void deleteJobRecqCodeMaster(String TableName) 
	{
		SQLiteDatabase db = this.getWritableDatabase();			
		try 
		{
			db.delete(TableName,null,null);			
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}		
	}
	
	public void deleteDocumentSubTypeMaster(String TableName) 
	{
		SQLiteDatabase db = this.getWritableDatabase();			
		try 
		{
			db.delete(TableName,null,null);			
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}		
	}
	
	public void funcDeleteRecordsOfTableCandidateMaster(String TableName) 
	{
		SQLiteDatabase db = this.getWritableDatabase();	
		try 
		{
			db.delete(TableName, null, null);
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}
	}

	public void funcDeleteRecordsOfTableDocumentScanInfo(String TableName) 
	{
		SQLiteDatabase db = this.getWritableDatabase();	
		try 
		{
			db.delete(TableName, null, null);
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}
	}
	
	public void funcDeleteRecordsOfTableQualificationDetailsInfo(String TableName) 
	{
		SQLiteDatabase db = this.getWritableDatabase();	
		try 
		{
			db.delete(TableName, null, null);
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}
	}
	
	public void funcDeleteCandidatePreviousData(int Candidate_id) 
	{
		SQLiteDatabase db = this.getWritableDatabase();
		try 
		{
			// Candidate_id is bound as a string argument, so id 7 becomes the clause
			// Candidate_id=? with {"7"}. close() runs only after a successful delete; if delete
			// throws, the database is left open.
			db.delete(Table_CandidateInfo, Key_Candidate_id + "=?",new String[] { String.valueOf(Candidate_id) });
			db.close();
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}
	}
	
	public void funcDeleteDocumentPreviousData(int Candidate_id)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		try 
		{
			// Key_Candidate_id works on DocumentScanInfo because Key_Doc_Cand_id has the same
			// value, Candidate_id, so this removes every document row for the given candidate.
			db.delete(Table_DocumentScanInfo, Key_Candidate_id + "=?",new String[] { String.valueOf(Candidate_id) });
			db.close();
		} 
		catch (Exception e)
		{
			Log.e("Error", e.getMessage());
		}
	}
	
	public void funcDeleteQualificationPreviousData(int Candidate_id) 
	{
		SQLiteDatabase db = this.getWritableDatabase();
		try 
		{
			db.delete(Table_QualificationDetailsInfo, Key_Candidate_id + "=?",new String[] { String.valueOf(Candidate_id) });
			db.close();
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}
	}
	
	public void funcDeleteProfilePreviousData(int Candidate_id)	
	{
		SQLiteDatabase db = this.getWritableDatabase();
		try 
		{
			db.delete(Table_ProfilePicture, Key_Candidate_id + "=?",new String[] { String.valueOf(Candidate_id) });
			db.close();
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}
	}
	
	public void deleteClientVisit(int Id){
		SQLiteDatabase db = this.getWritableDatabase();
		try 
		{
			// Id is concatenated into the clause rather than bound; an int always forms a number,
			// so Id 12 yields id=12 and deletes at most one row, since id is the primary key.
			db.delete(Table_Client_Visit, Key_Client_ID + "=" + Id, null);
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}
	}
	
	public void funcDeletePreviousDateTable(String TableName){
		SQLiteDatabase db = this.getWritableDatabase();
		try 
		{
			db.delete(TableName, null, null);
			// Unlike the other whole-table methods above, this one closes the database after the
			// delete; the next getWritableDatabase call on this helper opens it again.
			db.close();
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}
	}
	
	/**
	 * Empties TableName; DataType is not used. checkID is never
	 * reassigned, so this always returns "".
	 */
	public String deleteID(String TableName,String DataType) 
	{
		String checkID="";
		// getReadableDatabase normally returns the same writable database, so the delete goes
		// through; if only a read-only database can be opened, delete throws and the error is
		// logged.
		SQLiteDatabase db = this.getReadableDatabase();
		try 
		{
			db.delete(TableName, null, null);
		} 
		catch (Exception e) 
		{
			Log.e("Error", e.getMessage());
		}
		return checkID;
	}
}
