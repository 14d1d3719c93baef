/*
 * Shows a buyer's custom-order form with one RecyclerView row per attribute from the view model,
 * each edited inline or through a dialog. Entered text is kept in the adapter's values map, keyed
 * by attribute id. Form attributes arrive through formDataLiveData. After they are set, values
 * from an existing customization (detailLiveData) or from attributes passed in the intent are
 * copied into that map. The next button runs validateInput, builds a SubmitCustomParam and either
 * creates or updates the customization. Back hands the collected attributes to the caller instead
 * of submitting.
 */
package cc.zenbefen.dongjia.custom.view.Buyer;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.util.DateFormatter;
import cc.zenbefen.dongjia.custom.util.PriceFormatter;
import cc.zenbefen.dongjia.custom.util.TextFilter;
import cc.zenbefen.dongjia.custom.viewmodel.CustomFormViewModel;
import cc.zenbefen.dongjia.custom.datamodel.CustomAttrbutes;
import cc.zenbefen.dongjia.custom.datamodel.SubmitCustomParam;
import cc.zenbefen.dongjia.custom.view.Buyer.reply.BuyerApplyReplyActivity;
import cc.zenbefen.dongjia.custom.view.dialog.AttrInputDialog;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BuyerCustomFormActivity extends BaseActivity {

    private RecyclerView       contentList;
    private CustomAttrAdapter  adapter;
    private CustomFormViewModel viewModel;
    private long               userId;
    private long               tagId;
    private TextView           titleView;
    private View               nextButton;
    /**
     * Taken from the "materials" JSON extra; if that is absent, a loaded customization's materials
     * are used, and the value is sent unchanged with each submit.
     */
    private SubmitCustomParam.Materials                            materials;
    /**
     * -1 means a new customization, so submit creates one; any other value loads that
     * customization's saved values, and submit updates it.
     */
    private long                                                   customizationId;
    /**
     * Values handed in under the "attrs" extra, the same key onBackPressedCompat writes; they are
     * copied into the form once the form attributes load.
     */
    private ArrayList<SubmitCustomParam.Attributes>                attributes;
    private StatusLayout statusLayout;
    @Override
    protected void initArguments(@Nullable Intent intent) {
        // Missing extras leave userId and tagId at -1, and they are passed unchanged to loadUser,
        // loadTag and the submit parameters.
        userId = getIntent().getLongExtra("uid",-1);
        tagId = getIntent().getLongExtra("tag",-1);
        customizationId = intent.getLongExtra("customizationId",-1);
        // Gson returns null for an absent extra, which lets detailLiveData supply the materials
        // later.
        materials = new Gson().fromJson(getIntent().getStringExtra("materials"),SubmitCustomParam.Materials.class);
        attributes = (ArrayList<SubmitCustomParam.Attributes>)getIntent().getSerializableExtra("attrs");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.custom_activity_buyer_custom_form);
        setToolbarTitle("");
        statusLayout = findViewById(R.id.statusLayout);
        // Status 3 is set before loading; the form observer switches it to 1 on success and 2 on
        // failure.
        statusLayout.setStatus(3);
        titleView = findViewById(R.id.tv_title);
        contentList = findViewById(R.id.rlContent);
        contentList.setLayoutManager(new LinearLayoutManager(this));
        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        nextButton = findViewById(R.id.tv_next);
        adapter = new CustomAttrAdapter();
        contentList.setAdapter(adapter);
        // viewModel must already be assigned by bindData here, since loadData calls into it
        // directly.
        loadData();
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(CustomFormViewModel.class);
        // The order inside this observer matters: setAttributes must fill adapter.attributes
        // before fillAttributes runs, because fillAttributes only copies values whose id matches
        // an attribute already in the adapter.
        viewModel.formDataLiveData.observe(this, response->{
            if(response.success){
                statusLayout.setStatus(1);
                adapter.setAttributes((List)response.data);
                // The saved values of an existing customization arrive later through
                // detailLiveData and overwrite matching entries taken from the intent's attrs.
                if(customizationId!=-1){
                    viewModel.loadCustomization(customizationId);
                }
                if(CollectionUtils.isNotEmpty(attributes)){
                    fillAttributes(attributes);
                }
            }else{
                statusLayout.setStatus(2);
                Toast toast = Toast.makeText(this,response.error.message,Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
        // Fires after createCustomization and forwards the newly created id from the response, not
        // the -1 field, to the reply page.
        viewModel.customizationCreatedLiveData.observe(this,response->{
            if(response.success){
                Intent intent = new Intent(this,BuyerApplyReplyActivity.class);
                intent.putExtra("customizationId",response.data.getCustomizationId());
                setResult(RESULT_OK);
                startActivity(intent);
                finish();
            }else{
                Toast toast = Toast.makeText(BuyerCustomFormActivity.this,response.error.message,Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
        // Details apply only when both attributes and materials are present; materials from the
        // intent take priority over the loaded ones.
        viewModel.detailLiveData.observe(this,response->{
            if(response.success&&response.data.getAttributes()!=null&&response.data.getMaterials()!=null){
                if(materials == null){
                    materials =response.data.getMaterials();
                }
                fillAttributes(response.data.getAttributes());
            }
        });
        // Opens the reply page for the existing customizationId without checking response.success.
        viewModel.applyReplyLiveData.observe(this,response->{
            Intent intent = new Intent(this,BuyerApplyReplyActivity.class);
            intent.putExtra("customizationId",customizationId);
            setResult(RESULT_OK);
            startActivity(intent);
            finish();
        });
        viewModel.titleLiveData.observe(this,response->{
            if(response.success){
                titleView.setText(String.format("私人%s要求",response.data));
            }
        });
    }

    /**
     * For each incoming item, scans every adapter attribute and stores the value when the ids
     * match; values for ids the adapter lacks are dropped. For example, incoming ids 5 and 9 with
     * adapter ids 5 and 7 store only id 5, and entries for other ids stay as they were.
     */
    private void fillAttributes(List<SubmitCustomParam.Attributes> attributes) {
        for(SubmitCustomParam.Attributes item:attributes){
            for(CustomAttrbutes attr:adapter.attributes){
                if(attr.getId()==item.getId()){
                    adapter.values.put(item.getId(),item.getValue());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }



    /**
     * Requests tag and user data using the ids read from the intent; the results come back through
     * the observers set in bindData.
     */
    private void loadData() {
        viewModel.loadTag(tagId);
        viewModel.loadUser(userId);
    }

    @Override
    protected void initViewEvents() {
        // The param is built before validation and simply discarded when validation fails.
        nextButton.setOnClickListener(v->{
            VdsAgent.lambdaOnClick(v);
            SubmitCustomParam param = new SubmitCustomParam();
            if (!validateInput())
                return;
            // Only attributes with a non-empty value are sent; see collectAttributes.
            param.setAttributes(collectAttributes(adapter.attributes,adapter.values));
            param.setMaterials(materials);
            param.setCraftsmanId(userId);
            param.setTagId(tagId);
            // -1 selects create; any other id is set on the param and sent as an update.
            if(customizationId==-1){
                viewModel.createCustomization(param);
                return;
            }
           param.setCustomizationId(customizationId);
           viewModel.updateCustomization(param);
        });
    }

    /**
     * Stops at the first attribute whose isOptional() is true and whose value is missing or empty,
     * toasting that attribute's name. Rows are checked in list order, so only the first gap is
     * reported.
     */
    private boolean validateInput() {
        for (CustomAttrbutes attrbutes : adapter.attributes) {
            if(attrbutes.isOptional()&& CollectionUtils.isEmpty(adapter.values.get(attrbutes.getId()))){
                Toast toast = Toast.makeText(this, String.format("请填写%s", attrbutes.getName()), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return false;
            }
        }
        return true;
    }

    /**
     * Builds submit items in adapter order and skips attributes with a missing or empty value.
     * Name and unit come from the attribute definition and the value from the map. For example,
     * three attributes with values only for the first and third give a two-item list.
     */
    private ArrayList<SubmitCustomParam.Attributes> collectAttributes(List<CustomAttrbutes> attributes, HashMap<Long, String> values) {
        ArrayList<SubmitCustomParam.Attributes> result = new ArrayList<>();
        for (CustomAttrbutes attributes1 : attributes) {
            if (CollectionUtils.isNotEmpty(values.get(attributes1.getId()))) {
                SubmitCustomParam.Attributes item = new SubmitCustomParam.Attributes();
                item.setId(attributes1.getId());
                item.setName(attributes1.getName());
                item.setValue(values.get(attributes1.getId()));
                item.setUnit(attributes1.getUnit());
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Returns what has been entered so far under "attrs" with RESULT_OK, so leaving by back still
     * hands the partial form to the caller without submitting anything.
     */
    @Override
    protected void onBackPressedCompat() {
        Intent intent = new Intent();
        intent.putExtra("attrs",collectAttributes(adapter.attributes,adapter.values));
        setResult(RESULT_OK,intent);
        super.onBackPressedCompat();
    }

    /**
     * Holds the attribute list and the values map that rows, dialogs, validation and submission
     * all share; setAttributes replaces only the list, so values persist.
     */
    class CustomAttrAdapter extends RecyclerView.Adapter {

        /**
         * The code returned by getType() selects how bindItem lays out a row and what a tap on it
         * does.
         */
        static final int TYPE_SINGLE = 1;
        static final int TYPE_MULTI  = 2;
        static final int TYPE_DATE   = 3;
        static final int TYPE_OPTION = 4;

        List<CustomAttrbutes>    attributes = new ArrayList<>();
        /**
         * Attribute id mapped to entered text; rows read from it, the TextWatcher and date dialog
         * write into it, and the activity reads it to validate and submit.
         */
        HashMap<Long, String> values     = new HashMap<>();

        public CustomAttrAdapter() {

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((AttrViewHolder) viewHolder, i);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return inflateItem(viewGroup, i);
        }

        /**
         * Keeps the given list itself rather than a copy; default dates are written before
         * notifying, so the first bind already shows them.
         */
        public void setAttributes(List<CustomAttrbutes> attributes) {
            this.attributes = attributes;
            fillDefaultDates();
            notifyDataSetChanged();
        }

        // Attributes of type 4 without a value default to one week from now
        private void fillDefaultDates() {
            for (CustomAttrbutes attrbutes : attributes) {
                // Tests the attribute's own getValue(), not the values map, so an entry already in
                // the map for that id is overwritten by the default.
                if(attrbutes.getType()==TYPE_OPTION&&CollectionUtils.isEmpty(attrbutes.getValue())){
                    // 24*60*60*7 is 604800 seconds as an int; multiplying by 1000L makes the
                    // product long, 604800000 ms.
                    long millis = System.currentTimeMillis()+24*60*60*7*1000L;
                    values.put(attrbutes.getId(),DateFormatter.formatDate(millis));
                }
            }
        }

        /**
         * Appends rows without filling default dates for them.
         */
        public void addAttributes(List<CustomAttrbutes> attributes) {
            this.attributes.addAll(attributes);
            notifyDataSetChanged();
        }

        @NonNull
        public AttrViewHolder inflateItem(@NonNull ViewGroup viewGroup, int i) {
            return new AttrViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_item_attrs_edit,viewGroup,false));
        }


        /**
         * Every view is reset to a base state first because holders are recycled, and a holder may
         * last have shown a row of another type.
         */
        public void bindItem(@NonNull AttrViewHolder viewHolder, int i) {
            CustomAttrbutes item = attributes.get(i);
            viewHolder.label.setText(item.getName());
            // The marker is shown when isOptional() is false and hidden when it is true.
            int optionalVisibility = item.isOptional()?View.GONE:View.VISIBLE;
            viewHolder.optionalView.setVisibility(optionalVisibility);
            VdsAgent.onSetViewVisibility(viewHolder.optionalView, optionalVisibility);
            viewHolder.arrowView.setVisibility(View.VISIBLE);
            viewHolder.editText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.editText, View.GONE);
            viewHolder.valueView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.valueView, View.GONE);
            // The unit appears only when both the value and the unit are non-empty, e.g. value
            // "30" with unit "cm" shows "cm", while an empty value hides it; TYPE_DATE rows show
            // it anyway below.
            if(CollectionUtils.isNotEmpty(getValueText(item.getId()))&&CollectionUtils.isNotEmpty(item.getUnit())){
                viewHolder.unitView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.unitView, View.VISIBLE);
                viewHolder.unitView.setText(item.getUnit());
            }else{
                viewHolder.unitView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.unitView, View.GONE);
            }

            // The watcher from this holder's previous bind must be removed before setText;
            // otherwise it would write the new row's text into the previous item's id.
            if(viewHolder.editText.getTag() instanceof TextWatcher){
                viewHolder.editText.removeTextChangedListener((TextWatcher)viewHolder.editText.getTag());
            }
            viewHolder.editText.setText(getValueText(item.getId()));
            viewHolder.valueView.setText(getValueText(item.getId()));
            // Cleared so a recycled row does not keep a tap handler from its earlier type.
            viewHolder.itemView.setOnClickListener(null);

            switch (item.getType()) {
                case TYPE_SINGLE:

                    viewHolder.valueView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.valueView, View.VISIBLE);
                    // TYPE_SINGLE and TYPE_MULTI rows both open showEditDialog, only through
                    // differently named handlers.
                    viewHolder.itemView.setOnClickListener((v)->onDateClick(item,v));
                    break;
                case TYPE_MULTI:
                    viewHolder.valueView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.valueView, View.VISIBLE);
                    viewHolder.itemView.setOnClickListener((v)->onValueClick(item,v));
                    break;
                case TYPE_DATE:
                    viewHolder.unitView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.unitView, View.VISIBLE);
                    viewHolder.unitView.setText(item.getUnit());
                    viewHolder.editText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.editText, View.VISIBLE);
                    viewHolder.editText.setHint("请输入...");
                    TextWatcher listener = new TextWatcher(){

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // An inputLimit of 1 skips PriceFormatter; any other value
                                    // passes the field and text through it.
                                    if(item.getInputLimit()!=1){
                                        PriceFormatter.format(viewHolder.editText,s);
                                    }
                                    // Each change stores the filtered text, so values stays
                                    // current without a confirm step.
                                    String text = TextFilter.filter(s.toString());
                                    values.put(item.getId(),text);
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            };
                    viewHolder.editText.addTextChangedListener(listener);
                    // Kept on the view's tag so the next bind of this holder can find and remove
                    // it.
                    viewHolder.editText.setTag(listener);
                    viewHolder.arrowView.setVisibility(View.GONE);
                    applyInputType(viewHolder.editText,item.getInputLimit());
                    break;
                case TYPE_OPTION:
                    viewHolder.arrowView.setVisibility(View.GONE);
                    viewHolder.valueView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.valueView, View.VISIBLE);
                    // Tapping a TYPE_OPTION row opens AttrInputDialog, whose confirmed text goes
                    // through onDateChosen.
                    viewHolder.itemView.setOnClickListener((v)->onOptionClick(item,v));
                    break;
                default:
                    break;
            }
        }

        private void onDateClick(CustomAttrbutes item, View v) {
            VdsAgent.lambdaOnClick(v);
            showEditDialog(item);
        }

        private void onValueClick(CustomAttrbutes item, View v) {
            VdsAgent.lambdaOnClick(v);
            showEditDialog(item);
        }

        private void onOptionClick(CustomAttrbutes item, View v) {
            VdsAgent.lambdaOnClick(v);
            showOptionDialog(item);
        }

        /**
         * Returns "" for ids never stored, so setText and the isNotEmpty checks in bindItem
         * receive an empty string instead of a missing entry.
         */
        private String getValueText(long id) {
            if(values.containsKey(id)){
               return values.get(id);
            }
            return "";
        }

        private void applyInputType(EditText editText, int inputLimit) {
            // Only 2 gives a decimal number keyboard; every other limit, including 1, gives plain
            // text.
            if (inputLimit == 2) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }

        private void showOptionDialog(CustomAttrbutes attr) {
            AttrInputDialog dialog = new AttrInputDialog(BuyerCustomFormActivity.this).setOnConfirmListener(date->onDateChosen(attr,date));
            dialog.show();
            VdsAgent.showDialog(dialog);
        }

        private void onDateChosen(CustomAttrbutes attr, String date) {
            // Parsing and reformatting stores the value in DateFormatter's format, the same one
            // the default dates use; then every row is redrawn.
            long timestamp = DateFormatter.parseDate(date);
            values.put(attr.getId(),DateFormatter.formatDate(timestamp));
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return attributes.size();
        }

        class AttrViewHolder extends RecyclerView.ViewHolder {

            TextView  label;
            TextView  optionalView;
            TextView  valueView;
            ImageView arrowView;
            EditText  editText;
            TextView  unitView;

            public AttrViewHolder(View view) {
                super(view);
                label = view.findViewById(R.id.tv_label);
                valueView = view.findViewById(R.id.tv_value);
                editText = view.findViewById(R.id.tv_edit);
                optionalView = view.findViewById(R.id.tv_optional);
                arrowView = view.findViewById(R.id.iv_arrow);
                unitView = view.findViewById(R.id.tv_unit);
            }
        }
    }
    
    /**
     * The dialog receives the shared values map itself, and all rows are redrawn when it is
     * dismissed so any change it made is shown.
     */
    private void showEditDialog(CustomAttrbutes item) {
        AttrValueDialog dialog = new AttrValueDialog(this,item,adapter.values);
        dialog.show();
        VdsAgent.showDialog(dialog);
        dialog.setOnDismissListener(di->adapter.notifyDataSetChanged());
    }
}
