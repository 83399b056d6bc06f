/*
 * Shows BLE scan results in a ListView from the adapter's own growing list, strongest signal
 * first. addListDevice appends a batch and re-sorts the whole list, so rows can move as new
 * batches arrive, and clearData empties it. getView reads the name and address from the peripheral
 * and the RSSI from the scan result.
 */
package com.lanremex.mtwear.function.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.device.bean.BluetoothPeripheralAndScan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 蓝牙搜索结果列表：设备名、MAC 和信号强度，按信号由强到弱排列
 */
public class BleSearchResultAdapter extends BaseAdapter {

    private final Context context;
    private final List<BluetoothPeripheralAndScan> list = new ArrayList<>();

    public BleSearchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * 追加一批设备（复制传入的列表，调用方随后会清空它）
     */
    public void addListDevice(List<BluetoothPeripheralAndScan> devices) {
        if (devices == null || devices.isEmpty()) {
            return;
        }
        // No de-duplication happens here, so a device present in two batches gets two rows.
        list.addAll(devices);
        // Sorts by RSSI from strongest to weakest: putting o2 before o1 places -40 dBm ahead of
        // -70 dBm. Integer.compare avoids the overflow that subtraction would hit with MIN_VALUE.
        Collections.sort(list, (o1, o2) -> Integer.compare(rssiOf(o2), rssiOf(o1)));
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    private static int rssiOf(BluetoothPeripheralAndScan item) {
        // A result without scan data gets Integer.MIN_VALUE, so it sorts last.
        return item.getScanResult() == null ? Integer.MIN_VALUE : item.getScanResult().getRssi();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ble_search_result, parent, false);
            holder = new ViewHolder();
            holder.nameTv = convertView.findViewById(R.id.ble_result_name_tv);
            holder.macTv = convertView.findViewById(R.id.ble_result_mac_tv);
            holder.rssiTv = convertView.findViewById(R.id.ble_result_rssi_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BluetoothPeripheralAndScan item = list.get(position);
        holder.nameTv.setText(item.getBluetoothPeripheral().getName());
        holder.macTv.setText(item.getBluetoothPeripheral().getAddress());
        // The RSSI shows as e.g. -58dBm, and as empty text when scan data is missing.
        holder.rssiTv.setText(item.getScanResult() == null ? "" : item.getScanResult().getRssi() + "dBm");
        return convertView;
    }

    private static class ViewHolder {
        TextView nameTv;
        TextView macTv;
        TextView rssiTv;
    }
}
