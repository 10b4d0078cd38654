/*
 * Each thread repeatedly takes a connection from the "testPool" pool URL, timing how long that
 * request blocks, then runs one query and logs whether it returned a row. After each run it closes
 * the result set and statement, and closes the connection only when no maid thread is used. It
 * then sleeps a random time. After the set number of runs it logs the total and average wait under
 * the Ocalog class lock, so summaries from several threads do not interleave.
 */
package com.seldevia.oca.jdbc.test;

import com.seldevia.oca.logging.Ocalog;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Random;

/**
 * A threaded test of connection pooling
 */
class PoolTestThread extends Thread {
	private String m_SQL = null;
	private int m_Index = 0;
	private int m_MinSleepTime;
	private int m_MaxSleepTime;
	private Random m_Random = new Random();

	private int m_NumRuns = 0;
	private int m_CurrRuns;

	private boolean m_UseMaidThread = false;

	private long m_TotalWaitTime = 0;

	public PoolTestThread(int id, String sql, int minSleepTime, int maxSleepTime, int numRuns, boolean useMaidThread) {
		m_Index = id;
		m_SQL = sql;
		m_MinSleepTime = minSleepTime;
		m_MaxSleepTime = maxSleepTime;
		m_NumRuns = numRuns;
		m_UseMaidThread = useMaidThread;
	}

	private int getSleepTime() {
		float rand = m_Random.nextFloat();

		int span = m_MaxSleepTime - m_MinSleepTime;

		// Picks a time from min up to just under max, since nextFloat is below 1; for example, min
		// 100, max 500 and rand 0.5 give 100 + 200 = 300ms.
		int time = m_MinSleepTime + (int)(rand * span);

		return time;
	}

	public void run() {
		boolean done = false;

		while (!done) {

			Connection con = null;
			Statement stmt = null;
			ResultSet rs = null;

			try {
				
				// The timing covers only getConnection, so query time is not counted as waiting.
				long time = System.currentTimeMillis();

				con = DriverManager.getConnection("jdbc:documentum:oca:pool:testPool");
				
				time = System.currentTimeMillis() - time;
				
				m_TotalWaitTime += time;
				
				Ocalog.info(this, m_Index + ": Waited " + time + "ms for a connection");

				stmt = con.createStatement();
				rs = stmt.executeQuery(m_SQL);

				if (!rs.next()) {
					Ocalog.info(this, m_Index + ": ResultSet returned < 1 row");
				} else {
					Ocalog.info(this, m_Index + ": ResultSet returned >= 1 row");
					Ocalog.info(this, m_Index + ": ResultSet: " + rs.getObject("title"));
				}
			} catch (Exception x) {
				// A failed run is logged and still counted; if getConnection threw, its wait is
				// not added.
				Ocalog.log(this, m_Index + ": " + x, x, Ocalog.WARNING | Ocalog.ERROR);
			} finally {

				if (rs != null) {
					try {
						rs.close();
					} catch (Exception x) {
						Ocalog.log(this, m_Index + ": " + x, x, Ocalog.WARNING | Ocalog.ERROR);
					}
				}

				if (stmt != null) {
					try {
						stmt.close();
					} catch (Exception x) {
						Ocalog.log(this, m_Index + ": " + x, x, Ocalog.WARNING | Ocalog.ERROR);
					}
				}

				// with a maid thread the connection is left for it to reclaim
				if (!m_UseMaidThread && con != null) {
					try {
						con.close();
					} catch (Exception x) {
						Ocalog.log(this, m_Index + ": " + x, x, Ocalog.WARNING | Ocalog.ERROR);
					}
				}
			}

			try {
				Thread.sleep(getSleepTime());
			} catch (InterruptedException x) {
				Ocalog.log(this, m_Index + ": " + x, x, Ocalog.WARNING | Ocalog.ERROR);
			}

			m_CurrRuns++;

			// The count is checked after the increment, so at least one run always happens.
			if (m_CurrRuns == m_NumRuns) {
				done = true;

				// The float cast keeps the fraction: 250ms over 4 runs gives 62.5, not 62.
				float averageWaitTime = (float)m_TotalWaitTime / m_CurrRuns;
				
				synchronized (Ocalog.class) {
				Ocalog.info(this, m_Index + ": Run results:");
				Ocalog.info(this, m_Index + ":   total runs         = " + m_CurrRuns);
				Ocalog.info(this, m_Index + ":   total wait time    = " + m_TotalWaitTime + "ms");
				Ocalog.info(this, m_Index + ":   average wait time  = " + averageWaitTime + "ms");
				}
			}
		}
	}
}
