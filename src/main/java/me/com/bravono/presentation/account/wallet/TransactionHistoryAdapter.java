/*
 * Flattens a TransactionHistory into a list of typed rows for an Android ListView and draws each
 * row with a layout chosen by its type. The constructor builds the whole cell list once through
 * buildCells, so later changes to the history's contents do not reach the list. Each day with
 * transactions gives a header, one row per transaction and a blank spacer, while a day with no
 * transactions becomes a single balance row. getView dispatches on each cell's CellType, and each
 * row method recycles convertView through a view holder kept in the view's tag.
 */
package me.com.bravono.presentation.account.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.com.bravono.R;
import me.com.bravono.domain.wallet.transactions.model.Transaction;
import me.com.bravono.domain.wallet.history.model.TransactionHistory;
import me.com.bravono.domain.wallet.history.model.TransactionHistory.DailyTransactions;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.core.ViewUtils;

public class TransactionHistoryAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * Created once per adapter and reused for every row: dayNameFormat gives the full weekday name
	 * in the device locale, the other two use the default locale's short date and short time
	 * styles.
	 */
	private final DateFormat dayNameFormat, dateFormat, timeFormat;
	/**
	 * Row model that getCount, getItem and getView index into; filled only by buildCells from the
	 * constructor.
	 */
	private final List<Cell> cells;
	private TransactionHistory history;
	
	public TransactionHistoryAdapter(Context context, TransactionHistory history) {
		this.inflater = LayoutInflater.from(context);
		this.dayNameFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
		this.dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
		this.timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
		this.cells = new ArrayList<>();
		this.history = history;
		// Cells are built eagerly here, before the list asks for any row, and must follow the
		// history assignment because buildCells reads it.
		this.buildCells();
	}
	
	/**
	 * Walks the days in the order history.days.values() yields them, so row order follows that
	 * map's iteration order. Example: a day with two transactions yields DAY_HEADER, two
	 * transaction rows and SPACE, four cells in all; a day with none yields one PREVIOUS_BALANCE
	 * cell.
	 */
	private void buildCells() {
		// With no days the list stays empty and getCount returns 0.
		if(this.history.days.size() < 1) {
			return;
		}

	    for(DailyTransactions dateTransactions : this.history.days.values()) {
			// An empty day gets only the balance row, with no header or spacer.
			if(dateTransactions.transactions.isEmpty()) {
				this.cells.add(new Cell(CellType.PREVIOUS_BALANCE, dateTransactions, null, 0));
				continue;
			}

			this.cells.add(new Cell(CellType.DAY_HEADER, dateTransactions, null, 0));

			// Numbers the transaction rows within a day from 1, just after the header.
			int pos = 1;
			for(Transaction transaction : dateTransactions.transactions) {
				// Only type "adjustment" takes the DEFAULT_TRANSACTION layout; every other type,
				// top-ups included, uses the RIDE layout. type must be non-null here because
				// equals is called on it.
				if(transaction.type.equals("adjustment")){
					this.cells.add(new Cell(CellType.DEFAULT_TRANSACTION, dateTransactions, transaction, pos++));
				} else {
					this.cells.add(new Cell(CellType.RIDE, dateTransactions, transaction, pos++));
				}
			}

			// Spacer closes each non-empty day, separating it from the next day's rows.
			this.cells.add(new Cell(CellType.SPACE, dateTransactions, null, pos));
		}
	}
	
	@Override
	public int getCount() {
		return this.cells.size();
	}

	@Override
	public Cell getItem(int position) {
		return this.cells.get(position);
	}
	
	public Transaction getTransaction(int position) {
		return this.getItem(position).transaction;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Five view types, one per CellType, so ListView keeps a separate recycle pool for each
		// layout.
		return CellType.values().length;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Ordinals run 0 to 4, inside the 0 to getViewTypeCount() - 1 range ListView requires.
		return this.getItem(position).type.ordinal();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Cell cell = this.getItem(position);
		
		// Adjustment cells are drawn by getRechargeView; spacer cells need no cell data.
		switch (cell.type) {
		case PREVIOUS_BALANCE:
			return this.getBalanceFooterView(cell, convertView, parent);
		case DAY_HEADER:
			return this.getDayHeaderView(cell, convertView, parent);
			case RIDE:
				return this.getRideView(cell, convertView, parent);
			case DEFAULT_TRANSACTION:
				return this.getRechargeView(cell, convertView, parent);
			case SPACE:
				return this.getSpaceView(convertView, parent);
		}
		
		return null;
	}

	/**
	 * Balance on day footer
	 */
	protected View getBalanceFooterView(Cell cell, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		BalanceOnDayViewHolder holder;
		
		// ListView only hands back a convertView of the same view type, so the tag cast in the
		// else branch finds the matching holder.
		if(convertView == null) {
			convertView = this.inflater.inflate(R.layout.row_history_balance_on_day_footer, parent, false);
			holder = new BalanceOnDayViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BalanceOnDayViewHolder) convertView.getTag();
		}
		
		// Shows the day's startBalance under a title built from the short date, for days without
		// transactions.
		holder.title.setText(context.getString(R.string.transaction_history_month_balance, this.dateFormat.format(cell.day.date)));
		holder.value.setText(CurrencyFormatter.formatAmount(cell.day.startBalance, cell.day.currency));
		
		return convertView;
	}
	
	/**
	 * Day header view
	 */
	protected View getDayHeaderView(Cell cell, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		DayHeaderViewHolder holder;
		
		if(convertView == null) {
			convertView = this.inflater.inflate(R.layout.row_history_day_header, parent, false);
			holder = new DayHeaderViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DayHeaderViewHolder) convertView.getTag();
		}
		
		// Header shows the weekday name, the day's endBalance and the short date.
		holder.weekday.setText(context.getString(R.string.transaction_history_balance, this.dayNameFormat.format(cell.day.date)));
		holder.balance.setText(CurrencyFormatter.formatAmount(cell.day.endBalance, cell.day.currency));
		holder.date.setText(this.dateFormat.format(cell.day.date));
		
		return convertView;
	}
	
	/**
	 * Ride transaction view
	 */
	protected View getRideView(final Cell cell, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		RideViewHolder holder;
		
		if(convertView == null) {
			convertView = this.inflater.inflate(R.layout.row_history_ride, parent, false);
			holder = new RideViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RideViewHolder) convertView.getTag();
		}
		
		holder.address.setText(cell.transaction.description);

		// Constant-first equals lets a null type fall through to the ride label.
		if ("topup".equals(cell.transaction.type)) {
			holder.description.setText(context.getString(R.string.top_up_text));
		} else if ("wallet_topup".equals(cell.transaction.type)) {
			holder.description.setText(context.getString(R.string.wallet_topup));
		} else {
			holder.description.setText(context.getString(R.string.label_ride));
		}

		holder.time.setText(this.timeFormat.format(cell.transaction.date));
		
		// Credits show the amount unchanged in blue; any other direction is negated, so an amount
		// of 5 is shown as -5, in dark gray. direction must be non-null.
		if(cell.transaction.direction.equals("credit")) {
			holder.value.setText(CurrencyFormatter.formatAmount(cell.transaction.amount, cell.transaction.currency));
			holder.value.setTextColor(context.getResources().getColor(R.color.blue_dark));
		} else {
			holder.value.setText(CurrencyFormatter.formatAmount(cell.transaction.amount * -1, cell.transaction.currency));
			holder.value.setTextColor(context.getResources().getColor(R.color.dark_gray));
		}
		
		return convertView;
	}
	
	/**
	 * Recharge transaction view
	 */
	protected View getRechargeView(final Cell cell, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		RechargeViewHolder holder;
		
		if(convertView == null) {
			convertView = this.inflater.inflate(R.layout.row_history_recharge, parent, false);
			holder = new RechargeViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RechargeViewHolder) convertView.getTag();
		}
		
		holder.description.setText(cell.transaction.description);
		holder.time.setText(this.timeFormat.format(cell.transaction.date));
		
		// Same sign and colour rule as ride rows: credit positive in blue, anything else negated
		// in dark gray.
		if(cell.transaction.direction.equals("credit")) {
			holder.credits.setText(CurrencyFormatter.formatAmount(cell.transaction.amount, cell.transaction.currency));
			holder.credits.setTextColor(context.getResources().getColor(R.color.blue_dark));
		} else {
			holder.credits.setText(CurrencyFormatter.formatAmount(cell.transaction.amount * -1, cell.transaction.currency));
			holder.credits.setTextColor(context.getResources().getColor(R.color.dark_gray));
		}
		
		return convertView;
	}
	
	/**
	 * Spacer is a bare FrameLayout with 10dp top padding; a recycled one is returned untouched
	 * because it shows no data.
	 */
	protected View getSpaceView(View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		
		if(convertView == null) {
			convertView = new FrameLayout(context);
			convertView.setPadding(0, ViewUtils.dpToPx(context, 10), 0, 0);
		}
		
		return convertView;
	}
	
	/**
	 * One list row: its type, the day it belongs to, and the transaction, which is null for
	 * header, balance and spacer cells.
	 */
	private static class Cell {
		public CellType type;
		public DailyTransactions day;
		public Transaction transaction;
		
		public Cell(CellType type, DailyTransactions day, Transaction transaction, int pos) {
			super();
			this.type = type;
			this.day = day;
			this.transaction = transaction;
		}
	}
	
	/**
	 * Declaration order sets the ordinals used as view type ids.
	 */
	private enum CellType {
		DAY_HEADER,
		RIDE,
		DEFAULT_TRANSACTION,
		PREVIOUS_BALANCE,
		SPACE
	}
	
	/**
	 * Holders cache findViewById results so recycled rows skip the lookups.
	 */
	private static class BalanceOnDayViewHolder {	
		public TextView title, value;
		
		public BalanceOnDayViewHolder(View view) {
			this.title = (TextView) view.findViewById(R.id.txtBalanceOnDayTitle);
			this.value = (TextView) view.findViewById(R.id.txtBalanceOnDayValue);
		}
	}
	
	private static class DayHeaderViewHolder {
		public TextView weekday;
		public TextView balance;
		public TextView date;
		
		public DayHeaderViewHolder(View view) {
			this.weekday = (TextView) view.findViewById(R.id.txtWeekday);
			this.balance = (TextView) view.findViewById(R.id.txtBalance);
			this.date = (TextView) view.findViewById(R.id.txtDate);
		}
	}
	
	private static class RideViewHolder {
		public TextView address;
		public TextView description;
		public TextView time;
		public TextView value;
		
		public RideViewHolder(View view) {
			this.address = (TextView) view.findViewById(R.id.txtAddress);
			this.description = (TextView) view.findViewById(R.id.txtDescription);
			this.time = (TextView) view.findViewById(R.id.txtTime);
			this.value = (TextView) view.findViewById(R.id.txtValue);
		}
	}
	
	private static class RechargeViewHolder {
		public TextView description;
		public TextView time;
		public TextView credits;
		
		public RechargeViewHolder(View view) {
			this.description = (TextView) view.findViewById(R.id.txtDescription);
			this.time = (TextView) view.findViewById(R.id.txtTime);
			this.credits = (TextView) view.findViewById(R.id.txtCredits);
		}
	}

}
